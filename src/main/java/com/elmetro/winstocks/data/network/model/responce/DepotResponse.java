/*
 * Gson decodes a list of depots: data holds a DataEntity whose list key becomes ListEntity rows
 * with read-only String fields. Both nested classes are static, so they need no outer
 * DepotResponse instance, unlike the inner classes in the other response models.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DepotResponse {

    @SerializedName("data")
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Uses java.util.List here, not a nested class; null when the key is absent.
         */
        @SerializedName("list")
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }
    }

    public static class ListEntity {
        @SerializedName("row_number")
        private String rowNumber;
        @SerializedName("code_depot")
        private String codeDepot;
        /**
         * Keys Designation and Adresse are capitalised in the JSON while the Java fields are camel
         * case; the JSON case must be kept in the annotation even if the Java field is renamed.
         */
        @SerializedName("Designation")
        private String designation;
        @SerializedName("Adresse")
        private String adresse;
        @SerializedName("code_postal")
        private String codePostal;
        @SerializedName("ville")
        private String ville;
        @SerializedName("telephone")
        private String telephone;

        public String getTelephone() {
            return telephone;
        }

        public String getVille() {
            return ville;
        }

        public String getCodePostal() {
            return codePostal;
        }

        public String getAdresse() {
            return adresse;
        }

        public String getDesignation() {
            return designation;
        }

        public String getCodeDepot() {
            return codeDepot;
        }

        public String getRowNumber() {
            return rowNumber;
        }
    }
}
