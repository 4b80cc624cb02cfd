/*
 * Reads a paged list of reception headers that uses the same JSON keys as ReceptionResponse except
 * row_number: "page" gives the paging counts, and "data.list" fills ReceptionModel rows. Each row
 * implements Serializable and has a setter on every field, so callers can edit values after
 * parsing. All values are strings and are null when a key is absent.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReceptionsResponce  {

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
        ArrayList<ReceptionModel> list;

        public ArrayList<ReceptionModel> getList() {
            return list;
        }
    }

    /**
     * Unlike ReceptionResponse.ReceptionData, this row has no row_number field, so Gson drops any
     * row_number key in the reply.
     */
    public class ReceptionModel implements Serializable {

        @SerializedName("numero_mvt")
        private String numero_mvt;

        @SerializedName("code_cible")
        private String code_cible;

        @SerializedName("designation_cible")
        private String designation_cible;

        @SerializedName("date")
        private String date;

        @SerializedName("type_mvt")
        private String type_mvt;

        /**
         * The JSON key "statut" fills a field named status, so getStatus() and setStatus() work on
         * statut; changing the key in this annotation would leave the field null.
         */
        @SerializedName("statut")
        private String status;

        @SerializedName("libelle_statut")
        private String libelle_statut;

        public String getNumero_mvt() {
            return numero_mvt;
        }

        public void setNumero_mvt(String numero_mvt) {
            this.numero_mvt = numero_mvt;
        }

        public String getCode_cible() {
            return code_cible;
        }

        public void setCode_cible(String code_cible) {
            this.code_cible = code_cible;
        }

        public String getDesignation_cible() {
            return designation_cible;
        }

        public void setDesignation_cible(String designation_cible) {
            this.designation_cible = designation_cible;
        }

        public String getDate() {
            return date;
        }

        /**
         * date stays a string, and setDate stores whatever text it is given without checking the
         * format.
         */
        public void setDate(String date) {
            this.date = date;
        }

        public String getType_mvt() {
            return type_mvt;
        }

        public void setType_mvt(String type_mvt) {
            this.type_mvt = type_mvt;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLibelle_statut() {
            return libelle_statut;
        }

        public void setLibelle_statut(String libelle_statut) {
            this.libelle_statut = libelle_statut;
        }
    }

}
