/*
 * Gson fills this from a reply whose "data" object describes one basket: its depot and type, a
 * type_res, a codereservant and its labels, a date range given as "date_du" and "date_au", and a
 * "list" of PanierData lines. The "page" block carries the paging counts. Every value stays a JSON
 * string, and the dates are not parsed, so callers format or compare them themselves. Only the
 * line quantity has a setter, which makes it the one value callers can change after parsing.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PanierResponse {

    @SerializedName("page")
    PaginationResponces page;

    @SerializedName("data")
    private Data data;


    public PaginationResponces getPage() {
        return page;
    }

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * code_depot_panier and type_panier appear both here and on each PanierData line; the two
         * levels are read separately, and nothing here checks that they match.
         */
        @SerializedName("code_depot_panier")
        private String code_depot_panier;

        @SerializedName("type_res")
        String type_res;

        @SerializedName("codereservant")
        String codereservant;

        @SerializedName("libelle_res")
        String libelle_res;

        /**
         * This is null when the reply has no "list" key; an empty JSON array gives an empty list
         * instead.
         */
        @SerializedName("list")
        ArrayList<PanierResponse.PanierData> list;

        @SerializedName("date_du")
        String date_du;

        @SerializedName("date_au")
        String date_au;

        @SerializedName("type_panier")
        private String type_panier;

        @SerializedName("libelle_reservant")
        String libelle_reservant;


        public String getType_panier() {
            return type_panier;
        }

        public String getCode_depot_panier() {
            return code_depot_panier;
        }

        public ArrayList<PanierData> getList() {
            return list;
        }

        public String getDate_du() {
            return date_du;
        }

        public String getDate_au() {
            return date_au;
        }

        public String getType_res() {
            return type_res;
        }

        public String getLibelle_res() {
            return libelle_res;
        }

        public String getCodereservant() {
            return codereservant;
        }


        public String getLibelle_reservant() {
            return libelle_reservant;
        }
    }

    public class PanierData {

        @SerializedName("code_depot_panier")
        private String code_depot_panier;

        @SerializedName("gestion")
        private String gestion;

        @SerializedName("type_panier")
        private String type_panier;

        @SerializedName("code_article")
        private String code_article;

        @SerializedName("designation_article")
        private String designation_article;

        /**
         * This field reads the JSON key "liconformitest", not "conformite", so a reply that only
         * sends "conformite" leaves it null.
         */
        @SerializedName("liconformitest")
        private String conformite;

        @SerializedName("photo")
        private String photo;

        @SerializedName("qte_panier")
        private String qte_panier;

        @SerializedName("date_edition")
        private String date_edition;

        @SerializedName("lib_famille")
        private String lib_famille;

        @SerializedName("lib_sous_famille")
        private String lib_sous_famille;

        /**
         * The rental rate and sale price arrive as strings; parse them before any arithmetic and
         * expect null when they are missing.
         */
        @SerializedName("tarif_location")
        private String tarif_location;

        @SerializedName("prix_vente")
        private String prix_vente;

        @SerializedName("numero_serie")
        private String numero_serie;


        public String getType_panier() {
            return type_panier;
        }

        public String getGestion() {
            return gestion;
        }

        public String getCode_article() {
            return code_article;
        }

        public String getQte_panier() {
            return qte_panier;
        }

        /**
         * This is the only setter on a line. It lets callers overwrite the quantity string in
         * place on the parsed object, for example replacing "2" with "3", without a new request.
         */
        public void setQte_panier(String qte_panier) {
            this.qte_panier = qte_panier;
        }

        public String getDate_edition() {
            return date_edition;
        }

        public String getCode_depot_panier() {
            return code_depot_panier;
        }

        public String getConformite() {
            return conformite;
        }

        public String getNumero_serie() {
            return numero_serie;
        }

        public String getDesignation_article() {
            return designation_article;
        }

        public String getLib_famille() {
            return lib_famille;
        }

        public String getLib_sous_famille() {
            return lib_sous_famille;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTarif_location() {
            return tarif_location;
        }

        public String getPrix_vente() {
            return prix_vente;
        }

    }

}
