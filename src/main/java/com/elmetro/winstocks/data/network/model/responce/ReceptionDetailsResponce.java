/*
 * Reads a paged list of reception lines: "page" fills PaginationResponces, and "data.list" fills
 * ReceptionDetailsModel items with numero_mvt, type_mvt, code_article, designation, statut,
 * conformite, gestion, received and to-receive quantities, numero_serie, photo and row_number, all
 * kept as strings. Unlike ReceptionDetailsResponse, every field here has a setter and Data can
 * replace its list, so callers can edit or rebuild rows after parsing.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReceptionDetailsResponce  {

    @SerializedName("page")
    PaginationResponces page;

    @SerializedName("data")
    Data data;

    public PaginationResponces getPage() {
        return page;
    }

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("list")
        ArrayList<ReceptionDetailsModel> list;

        public ArrayList<ReceptionDetailsModel> getList() {
            return list;
        }

        /**
         * Replaces the whole list reference; rows already held by other code are not touched, and
         * passing null makes getList() return null.
         */
        public void setList(ArrayList<ReceptionDetailsModel> list) {
            this.list = list;
        }
    }

    /**
     * Implements Serializable, unlike the enclosing response and Data.
     */
    public class ReceptionDetailsModel implements Serializable {

        @SerializedName("numero_mvt")
        private String numero_mvt;

        @SerializedName("code_article")
        private String code_article;

        @SerializedName("designation")
        private String designation;

        /**
         * statut is a plain string, and no values are checked here, so any code the reply sends is
         * kept as is.
         */
        @SerializedName("statut")
        private String statut;

        @SerializedName("conformite")
        private String conformite;

        @SerializedName("gestion")
        private String gestion;

        /**
         * The received and to-receive quantities are separate strings, and nothing here compares
         * them. To get what is outstanding, parse both: for example, "5" to receive minus "3"
         * received gives 2.
         */
        @SerializedName("qte_receptionnee")
        private String qte_receptionnee;

        @SerializedName("qte_a_receptionner")
        private String qte_a_receptionner;

        @SerializedName("numero_serie")
        private String numero_serie;

        @SerializedName("photo")
        private String photo;

        @SerializedName("row_number")
        private String row_number;

        /**
         * type_mvt appears here but not on ReceptionDetailsResponse.ReceptionDetailsData, so only
         * this model carries a movement type per line.
         */
        @SerializedName("type_mvt")
        private String type_mvt;

        /**
         * row_number is a string, so parse it before sorting, since as text "10" comes before "9".
         */
        public String getRow_number() {
            return row_number;
        }

        public void setRow_number(String row_number) {
            this.row_number = row_number;
        }




        public String getNumero_mvt() {
            return numero_mvt;
        }

        public void setNumero_mvt(String numero_mvt) {
            this.numero_mvt = numero_mvt;
        }

        public String getCode_article() {
            return code_article;
        }

        public void setCode_article(String code_article) {
            this.code_article = code_article;
        }

        public String getDesignation() {
            return designation;
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public String getStatut() {
            return statut;
        }

        public void setStatut(String statut) {
            this.statut = statut;
        }

        public String getGestion() {
            return gestion;
        }

        public void setGestion(String gestion) {
            this.gestion = gestion;
        }

        public String getQte_receptionnee() {
            return qte_receptionnee;
        }

        public void setQte_receptionnee(String qte_receptionnee) {
            this.qte_receptionnee = qte_receptionnee;
        }

        public String getQte_a_receptionner() {
            return qte_a_receptionner;
        }

        public void setQte_a_receptionner(String qte_a_receptionner) {
            this.qte_a_receptionner = qte_a_receptionner;
        }

        public String getNumero_serie() {
            return numero_serie;
        }

        public void setNumero_serie(String numero_serie) {
            this.numero_serie = numero_serie;
        }

        public String getConformite() {
            return conformite;
        }

        public void setConformite(String conformite) {
            this.conformite = conformite;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getType_mvt() {
            return type_mvt;
        }

        public void setType_mvt(String type_mvt) {
            this.type_mvt = type_mvt;
        }
    }


}
