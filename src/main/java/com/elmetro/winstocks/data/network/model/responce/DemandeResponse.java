/*
 * Gson decodes a paged list of requests: data.list yields DemandeModel rows and page holds the
 * pagination block. Each row is read-only, with one String field per JSON key and a getter for
 * each, and it implements Serializable.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DemandeResponse {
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
        ArrayList<DemandeModel> list;

        public ArrayList<DemandeModel> getList() {
            return list;
        }
    }

    /**
     * No setters exist, so values change only through Gson or reflection.
     */
    public class DemandeModel implements Serializable {
        /**
         * row_number stays a String, so numeric ordering needs parsing.
         */
        @SerializedName("row_number")
        String row_number;
        @SerializedName("numero_demande")
        String numero_demande;
        @SerializedName("type_demande")
        String type_demande;
        @SerializedName("libelle_destination")
        String libelle_destination;
        /**
         * The JSON key statut_demande lands in a field spelled satut_demande, read through
         * getSatut_demande; code that looks up the status must use that spelling.
         */
        @SerializedName("statut_demande")
        String satut_demande;
        /**
         * type_cible, code_cible and designation_cible arrive as three separate strings; this
         * class does not check that they agree.
         */
        @SerializedName("type_cible")
        String type_cible;
        @SerializedName("code_cible")
        String code_cible;
        @SerializedName("designation_cible")
        String designation_cible;
        /**
         * date_debut and date_retour_prevu are not parsed or compared, so nothing here ensures the
         * return falls after the start.
         */
        @SerializedName("date_debut")
        String date_debut;
        @SerializedName("date_retour_prevu")
        String date_retour_prevu;
        @SerializedName("code_demandeur")
        String code_demandeur;
        /**
         * code_demandeur and nom_prenom_demandeur are separate keys; the name is a single string,
         * not split into parts.
         */
        @SerializedName("nom_prenom_demandeur")
        String nom_prenom_demandeur;
        /**
         * The key tel_contact maps to tel_contacts, so the getter is getTel_contacts.
         */
        @SerializedName("tel_contact")
        String tel_contacts;
        @SerializedName("commentaire")
        String commentaire;
        @SerializedName("responsable_affaires")
        String responsable_affaires;
        @SerializedName("chef_chantier")
        String chef_chantier;
        /**
         * One timestamp per stage: creation, attente, validation, refus and litige; each stays a
         * raw string and is null when its key is absent.
         */
        @SerializedName("date_creation")
        String date_creation;
        @SerializedName("date_attente")
        String date_attente;
        @SerializedName("date_validation")
        String date_validation;
        @SerializedName("date_refus")
        String date_refus;
        @SerializedName("date_litige")
        String date_litige;
        @SerializedName("lib_depot")
        String lib_depot;
        /**
         * Address parts come in separate keys: code_postal, ville and adresse; no combined address
         * is built here.
         */
        @SerializedName("code_postal")
        String code_postal;
        @SerializedName("ville")
        String ville;
        @SerializedName("adresse")
        String adresse;
        /**
         * type_destination and code_destination sit apart from libelle_destination, which is
         * declared near the top and read through the last getter.
         */
        @SerializedName("type_destination")
        String type_destination;
        @SerializedName("code_destination")
        String code_destination;

        /**
         * Getters are not in field order; getTel_contacts and getType_cible come first and
         * getLibelle_destination last.
         */
        public String getTel_contacts() {
            return tel_contacts;
        }

        public String getType_cible() {
            return type_cible;
        }

        public String getRow_number() {
            return row_number;
        }

        public String getNumero_demande() {
            return numero_demande;
        }

        public String getType_demande() {
            return type_demande;
        }

        public String getSatut_demande() {
            return satut_demande;
        }

        public String getCode_cible() {
            return code_cible;
        }

        public String getDesignation_cible() {
            return designation_cible;
        }

        public String getDate_debut() {
            return date_debut;
        }

        public String getDate_retour_prevu() {
            return date_retour_prevu;
        }

        public String getCode_demandeur() {
            return code_demandeur;
        }

        public String getNom_prenom_demandeur() {
            return nom_prenom_demandeur;
        }

        public String getCommentaire() {
            return commentaire;
        }

        public String getResponsable_affaires() {
            return responsable_affaires;
        }

        public String getChef_chantier() {
            return chef_chantier;
        }

        public String getDate_creation() {
            return date_creation;
        }

        public String getDate_attente() {
            return date_attente;
        }

        public String getDate_validation() {
            return date_validation;
        }

        public String getDate_refus() {
            return date_refus;
        }

        public String getDate_litige() {
            return date_litige;
        }

        public String getLib_depot() {
            return lib_depot;
        }

        public String getCode_postal() {
            return code_postal;
        }

        public String getVille() {
            return ville;
        }

        public String getAdresse() {
            return adresse;
        }

        public String getType_destination() {
            return type_destination;
        }

        public String getCode_destination() {
            return code_destination;
        }

        public String getLibelle_destination() {
            return libelle_destination;
        }
    }
}
