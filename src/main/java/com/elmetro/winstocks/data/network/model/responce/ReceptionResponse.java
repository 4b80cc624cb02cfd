/*
 * Reads a paged list of reception headers: "page" gives the paging counts, and "data.list" fills
 * ReceptionData rows with numero_mvt, code_cible, designation_cible, date, type_mvt, statut with
 * its label, and a row number. All values are JSON strings with getters only and are null when the
 * reply omits a key. The date is not parsed.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReceptionResponse {

    @SerializedName("page")
    PaginationResponces page;

    @SerializedName("data")
    private ReceptionResponse.Data data;

    public PaginationResponces getPage() {
        return page;
    }

    public ReceptionResponse.Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("list")
        ArrayList<ReceptionData> list;

        public ArrayList<ReceptionData> getList() {
            return list;
        }
    }

    public class ReceptionData {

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
         * statut and libelle_statut are read side by side; nothing here ties a code to its label,
         * so both come from the reply as sent.
         */
        @SerializedName("statut")
        private String statut;

        @SerializedName("libelle_statut")
        private String libelle_statut;

        /**
         * The row number is text, so parse it before sorting.
         */
        @SerializedName("row_number")
        private String row_number;


        public String getRow_number() {
            return row_number;
        }

        public String getNumero_mvt() {
            return numero_mvt;
        }

        public String getCode_cible() {
            return code_cible;
        }

        public String getDesignation_cible() {
            return designation_cible;
        }

        public String getDate() {
            return date;
        }

        public String getType_mvt() {
            return type_mvt;
        }

        public String getStatut() {
            return statut;
        }

        public String getLibelle_statut() {
            return libelle_statut;
        }
    }

}
