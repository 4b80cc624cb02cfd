/*
 * Gson decodes an article detail payload: the outer data key holds one Data object with the
 * article's descriptive fields as strings, plus a list of List entries that each pair a
 * maintenance cycle label with its due date. Every field is read-only through getters, and any key
 * absent from the JSON leaves its field null.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArticleInfoResponces {

    /**
     * Stays null when the JSON has no data key, so getData callers check it before reading fields.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class; each field name matches its JSON key, so the annotations only
     * restate the key.
     */
    public class Data{
        /**
         * The element type is the List class declared below in this file, not java.util.List; only
         * ArrayList is imported from java.util.
         */
        @SerializedName("list")
        private ArrayList<List> list;
        @SerializedName("code")
        private String code;
        @SerializedName("libelle")
        private String libelle;
        @SerializedName("conformite")
        private String conformite;
        @SerializedName("numero_serie")
        private String numero_serie;
        @SerializedName("marque")
        private String marque;
        @SerializedName("commentaire")
        private String commentaire;
        @SerializedName("affectation_actuelle")
        private String affectation_actuelle;
        @SerializedName("agence_proprietaire")
        private String agence_proprietaire;
        @SerializedName("depot_origine")
        private String depot_origine;
        @SerializedName("photo")
        private String photo;
        @SerializedName("gestion")
        private String gestion;
        @SerializedName("type")
        private String type;
        @SerializedName("lib_type")
        private String lib_type;
        @SerializedName("code_depot")
        private String code_depot;
        @SerializedName("code_famille")
        private String  code_famille;
        @SerializedName("lib_famille")
        private String lib_famille;
        @SerializedName("code_sous_famille")
        private String code_sous_famille;
        @SerializedName("lib_sous_famille")
        private String lib_sous_famille;
        @SerializedName("statut")
        private String statut;
        @SerializedName("emplacement_u")
        private String  emplacement_u;
        @SerializedName("designation_2")
        private String designation_2;
        /**
         * code_depot_origine and lib_depot_origine arrive as separate keys from depot_origine
         * above; this class does not relate them.
         */
        @SerializedName("code_depot_origine")
        private String  code_depot_origine;
        @SerializedName("lib_depot_origine")
        private String lib_depot_origine;
        /**
         * notice_montage through fiche_technique are plain strings; nothing here checks or parses
         * their content.
         */
        @SerializedName("notice_montage")
        private String notice_montage;
        @SerializedName("certif_verif")
        private String certif_verif;
        @SerializedName("certif_etal")
        private String certif_etal;
        @SerializedName("fiche_technique")
        private String fiche_technique;
        /**
         * tarif_loc stays a String, so any arithmetic on it needs parsing first and must allow for
         * null.
         */
        @SerializedName("tarif_loc")
        private String tarif_loc;


        /**
         * Returns the live list Gson built, not a copy; changes made through it alter this Data
         * object, and it is null when the list key is absent.
         */
        public ArrayList<List> getList() {
            return list;
        }

        /**
         * All getters below return the stored string unchanged, with no trimming or default.
         */
        public String getCode() {
            return code;
        }

        public String getLibelle() {
            return libelle;
        }

        public String getConformite() {
            return conformite;
        }

        public String getNumero_serie() {
            return numero_serie;
        }

        public String getMarque() {
            return marque;
        }

        public String getCommentaire() {
            return commentaire;
        }

        public String getAffectation_actuelle() {
            return affectation_actuelle;
        }

        public String getAgence_proprietaire() {
            return agence_proprietaire;
        }

        public String getDepot_origine() {
            return depot_origine;
        }

        public String getPhoto() {
            return photo;
        }

        public String getGestion() {
            return gestion;
        }

        public String getType() {
            return type;
        }

        public String getLib_type() {
            return lib_type;
        }

        public String getCode_depot() {
            return code_depot;
        }

        public String getCode_famille() {
            return code_famille;
        }

        public String getLib_famille() {
            return lib_famille;
        }

        public String getCode_sous_famille() {
            return code_sous_famille;
        }

        public String getLib_sous_famille() {
            return lib_sous_famille;
        }

        public String getStatut() {
            return statut;
        }

        public String getEmplacement_u() {
            return emplacement_u;
        }

        public String getDesignation_2() {
            return designation_2;
        }

        public String getCode_depot_origine() {
            return code_depot_origine;
        }

        public String getLib_depot_origine() {
            return lib_depot_origine;
        }

        public String getNotice_montage() {
            return notice_montage;
        }

        public String getCertif_verif() {
            return certif_verif;
        }

        public String getCertif_etal() {
            return certif_etal;
        }

        public String getFiche_technique() {
            return fiche_technique;
        }

        public String getTarif_loc() {
            return tarif_loc;
        }
    }

    /**
     * Inside ArticleInfoResponces this member class shadows java.util.List, so any code added here
     * that needs the collection interface must use its fully qualified name.
     */
    public class List{
        @SerializedName("lib_cycle_maintenance")
        private String lib_cycle_maintenance;
        /**
         * Kept as the raw JSON string; no date parsing or time zone handling happens here.
         */
        @SerializedName("date_echeance_cycle")
        private String date_echeance_cycle;

        public String getLib_cycle_maintenance() {
            return lib_cycle_maintenance;
        }

        public String getDate_echeance_cycle() {
            return date_echeance_cycle;
        }
    }
}
