/*
 * Reads a reply whose "data.list" array fills ReceptionDetailsData rows with numero_mvt,
 * code_article, designation, statut, conformite, gestion, received and to-receive quantities,
 * numero_serie, photo and row_number, all as strings and with no setters. There is no "page"
 * field, so Gson ignores any paging block in the reply.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReceptionDetailsResponse  {


    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * The JSON key is "list", while the Java field and getter use the name articls; only this
         * annotation links them.
         */
        @SerializedName("list")
        ArrayList<ReceptionDetailsData> articls;

        public ArrayList<ReceptionDetailsData> getArticls() {
            return articls;
        }
    }

    public class ReceptionDetailsData  {

        @SerializedName("numero_mvt")
        private String numero_mvt;

        @SerializedName("code_article")
        private String code_article;

        @SerializedName("designation")
        private String designation;

        @SerializedName("statut")
        private String statut;

        @SerializedName("conformite")
        private String conformite;

        @SerializedName("gestion")
        private String gestion;

        @SerializedName("qte_receptionnee")
        private String qte_receptionnee;

        @SerializedName("qte_a_receptionner")
        private String qte_a_receptionner;

        @SerializedName("numero_serie")
        private String numero_serie;

        @SerializedName("photo")
        private String photo;


        /**
         * row_number has a getter but no setter here, so it holds exactly what the reply sends.
         */
        @SerializedName("row_number")
        private String row_number;


        public String getRow_number() {
            return row_number;
        }

        public String getNumero_mvt() {
            return numero_mvt;
        }

        public String getCode_article() {
            return code_article;
        }

        public String getDesignation() {
            return designation;
        }

        public String getStatut() {
            return statut;
        }

        public String getGestion() {
            return gestion;
        }

        /**
         * Both quantities stay as strings and are null if absent; parse them before comparing,
         * since as text "10" is less than "9".
         */
        public String getQte_receptionnee() {
            return qte_receptionnee;
        }

        public String getQte_a_receptionner() {
            return qte_a_receptionner;
        }

        public String getNumero_serie() {
            return numero_serie;
        }

        public String getConformite() {
            return conformite;
        }

        public String getPhoto() {
            return photo;
        }
    }

}
