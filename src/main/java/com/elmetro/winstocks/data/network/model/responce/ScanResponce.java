/*
 * Maps the JSON reply of an equipment scan onto Java objects for Gson: the top-level "data" object
 * becomes Data, which holds the item's identity, owner, assignment, conformity, photo and origin
 * fields, plus a "list" array of Maintenance entries, each with a cycle label and a due date.
 * Every value is kept as a String exactly as the server sends it, so callers must parse dates and
 * codes themselves. A field whose key is absent from the reply stays null.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScanResponce {
    /**
     * Null when the reply has no "data" key, so callers should check it before reading nested
     * fields.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * One maintenance cycle of the scanned item; both values, including the due date, arrive as
     * raw text and have no setters, so only deserialization fills them.
     */
    public class Maintenance {
        @SerializedName("lib_cycle_maintenance")
        String lib_cycle_maintenance;
        @SerializedName("date_echeance_cycle")
        String date_echeance_cycle;

        public String getLib_cycle_maintenance() {
            return lib_cycle_maintenance;
        }

        public String getDate_echeance_cycle() {
            return date_echeance_cycle;
        }
    }

    /**
     * Several Java names differ from their JSON keys (NUM_SERIE reads "numero_serie",
     * LIB_DEPOT_ORG reads "depot_origine"), so the annotation, not the field name, decides which
     * key fills each field.
     */
    public class Data {

        @SerializedName("code")
        private String code;
        @SerializedName("libelle")
        private String libelle;
        @SerializedName("numero_serie")
        private String NUM_SERIE;
        @SerializedName("commentaire")
        private String COMMENTAIRE;
        @SerializedName("proprietaire")
        private String proprietaire;
        @SerializedName("affectation_actuelle")
        String affectation_actuelle;
        /**
         * Stays null, not empty, when the reply omits "list", so iterate only after a null check.
         */
        @SerializedName("list")
        ArrayList<Maintenance> list;
        @SerializedName("agence_proprietaire")
        String agence_proprietaire;
        @SerializedName("searchResponce")
        String searchResponce;
        @SerializedName("conformite")
        String conformite;
        @SerializedName("photo")
        String photo;

        @SerializedName("depot_origine")
        private String LIB_DEPOT_ORG;
        @SerializedName("marque")
        private String MARQUE;

        public String getAffectation_actuelle() {
            return affectation_actuelle;
        }

        public String getAgence_proprietaire() {
            return agence_proprietaire;
        }

        public String getSearchResponce() {
            return searchResponce;
        }

        /**
         * Returns the list instance held by this object, so a caller that adds or removes entries
         * changes the response itself.
         */
        public ArrayList<Maintenance> getList() {
            return list;
        }

        public String getConformite() {
            return conformite;
        }

        public String getPhoto() {
            return photo;
        }

        public String getLIB_DEPOT_ORG() {
            return LIB_DEPOT_ORG;
        }

        public void setLIB_DEPOT_ORG(String LIB_DEPOT_ORG) {
            this.LIB_DEPOT_ORG = LIB_DEPOT_ORG;
        }

        public String getMARQUE() {
            return MARQUE;
        }

        public void setMARQUE(String MARQUE) {
            this.MARQUE = MARQUE;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLibelle() {
            return libelle;
        }

        public void setLibelle(String libelle) {
            this.libelle = libelle;
        }

        public String getNUM_SERIE() {
            return NUM_SERIE;
        }

        public void setNUM_SERIE(String NUM_SERIE) {
            this.NUM_SERIE = NUM_SERIE;
        }

        public String getCOMMENTAIRE() {
            return COMMENTAIRE;
        }

        public void setCOMMENTAIRE(String COMMENTAIRE) {
            this.COMMENTAIRE = COMMENTAIRE;
        }

        public String getProprietaire() {
            return proprietaire;
        }

        public void setProprietaire(String proprietaire) {
            this.proprietaire = proprietaire;
        }

    }
}
