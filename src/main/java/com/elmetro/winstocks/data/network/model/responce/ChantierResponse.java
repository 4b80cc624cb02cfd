/*
 * Gson decodes a paged list of work sites: data.list yields ChantierData rows and page holds the
 * pagination block. Each row keeps every value as a String and exposes a getter and a setter per
 * field, so rows can also be built or edited by hand.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ChantierResponse {
    @SerializedName("data")
    Data data;

    @SerializedName("page")
    PaginationResponces page;

    public PaginationResponces getPage() {
        return page;
    }

    public Data getData() {
        return data;
    }

    public class Data{
        @SerializedName("list")
        ArrayList<ChantierData> list;

        public ArrayList<ChantierData> getList() {
            return list;
        }
    }

    public class ChantierData implements Serializable {
        /**
         * Kept as a String, so ordering rows by it numerically requires parsing first.
         */
        @SerializedName("row_number")
        String row_number;
        @SerializedName("codechantier")
        String codechantier;
        /**
         * JSON keys are case-sensitive: Designation, Adresse1 and Date_debut are capitalised in
         * the payload, and the annotations must keep that exact case or Gson leaves the fields
         * null.
         */
        @SerializedName("Designation")
        String Designation;
        @SerializedName("Adresse1")
        String Adresse1;
        @SerializedName("code_postal")
        String code_postal;
        @SerializedName("ville")
        String ville;
        @SerializedName("telephone")
        String telephone;
        @SerializedName("agence_responsable")
        String agence_responsable;
        /**
         * nom_RA and nom_RC keep the server's mixed case in both key and field name.
         */
        @SerializedName("nom_RA")
        String nom_RA;
        @SerializedName("nom_RC")
        String nom_RC;
        /**
         * Both dates stay raw strings; no format is enforced, so comparing them as text only works
         * if the server keeps a sortable format.
         */
        @SerializedName("Date_debut")
        String Date_debut;
        @SerializedName("Date_fin_prevue")
        String Date_fin_prevue;

        /**
         * Getters return the stored values unchanged, including null for keys absent from the
         * payload.
         */
        public String getRow_number() {
            return row_number;
        }

        public String getCodechantier() {
            return codechantier;
        }

        public String getDesignation() {
            return Designation;
        }

        public String getAdresse1() {
            return Adresse1;
        }

        public String getCode_postal() {
            return code_postal;
        }

        public String getVille() {
            return ville;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAgence_responsable() {
            return agence_responsable;
        }

        public String getNom_RA() {
            return nom_RA;
        }

        public String getNom_RC() {
            return nom_RC;
        }

        public String getDate_debut() {
            return Date_debut;
        }

        public String getDate_fin_prevue() {
            return Date_fin_prevue;
        }

        public void setRow_number(String row_number) {
            this.row_number = row_number;
        }

        public void setCodechantier(String codechantier) {
            this.codechantier = codechantier;
        }

        /**
         * Capitalised fields are assigned without this, since the parameter name differs by case
         * and does not hide them.
         */
        public void setDesignation(String designation) {
            Designation = designation;
        }

        public void setAdresse1(String adresse1) {
            Adresse1 = adresse1;
        }

        public void setCode_postal(String code_postal) {
            this.code_postal = code_postal;
        }

        public void setVille(String ville) {
            this.ville = ville;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setAgence_responsable(String agence_responsable) {
            this.agence_responsable = agence_responsable;
        }

        public void setNom_RA(String nom_RA) {
            this.nom_RA = nom_RA;
        }

        public void setNom_RC(String nom_RC) {
            this.nom_RC = nom_RC;
        }

        /**
         * Parameter dateDebut differs from the field name, so the plain assignment reaches the
         * field directly.
         */
        public void setDate_debut(String dateDebut) {
            Date_debut = dateDebut;
        }

        public void setDate_fin_prevue(String datePrevue) {
            Date_fin_prevue = datePrevue;
        }
    }
}
