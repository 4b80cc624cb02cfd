/*
 * Maps a reply listing stock locations onto Java objects for Gson: "data" holds a "list" array,
 * and each element is a StockTerrain with a target type, a code, a designation, an article count
 * and a town, all kept as Strings.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StockTerrainResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }


    public class Data {
        /**
         * Null when "list" is missing; getList returns this same instance, so a caller's changes
         * show through the response.
         */
        @SerializedName("list")
        private ArrayList<StockTerrain> stockList;

        public ArrayList<StockTerrain> getList() {
            return stockList;
        }

    }

    /**
     * Has setters for every field, so callers can build or edit an entry as well as read one from
     * the reply.
     */
    public class StockTerrain implements Serializable {
        @SerializedName("type_cible")
        private String type_cible;
        @SerializedName("code")
        private String code;
        @SerializedName("designation")
        private String designation;
        /**
         * The article count is text and must be parsed before any arithmetic.
         */
        @SerializedName("nbr_article")
        private String nbr_article;
        @SerializedName("ville")
        private String ville;

        public void setType_cible(String type_cible) {
            this.type_cible = type_cible;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public void setNbr_article(String nbr_article) {
            this.nbr_article = nbr_article;
        }

        public void setVille(String ville) {
            this.ville = ville;
        }

        public String getType_cible() {
            return type_cible;
        }

        public String getCode() {
            return code;
        }

        public String getDesignation() {
            return designation;
        }

        public String getNbr_article() {
            return nbr_article;
        }

        public String getVille() {
            return ville;
        }

    }
}
