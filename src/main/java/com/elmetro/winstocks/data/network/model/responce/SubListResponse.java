/*
 * Maps a paged reply for a named list onto Java objects for Gson: "data" gives the list's name and
 * its "list" of SubListModel rows, while "page" carries pagination. Each row holds an article code
 * and label, a list quantity, a row number, the list name, a photo and a gestion value, all as
 * Strings.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubListResponse {
    @SerializedName("data")
    Data data;

    public PaginationResponces getPage() {
        return page;
    }

    /**
     * Null when the reply carries no "page" key.
     */
    @SerializedName("page")
    PaginationResponces page;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * Each row also has its own nom_liste; the two are read from different JSON objects and
         * nothing here keeps them in step.
         */
        @SerializedName("nom_liste")
        String nom_liste;
        @SerializedName("list")
        ArrayList<SubListModel> list;

        public String getNom_liste() {
            return nom_liste;
        }

        public ArrayList<SubListModel> getList() {
            return list;
        }
    }

    public class SubListModel {
        @SerializedName("lib_article")
        String lib_article;
        @SerializedName("code_article")
        String code_article;
        /**
         * Quantity and row number are text, so parse them before arithmetic or ordering, since
         * sorting the strings puts "10" before "9".
         */
        @SerializedName("qte_liste")
        String qte_liste;
        @SerializedName("row_number")
        String row_number;
        @SerializedName("nom_liste")
        String nom_liste;
        @SerializedName("photo")
        String photo;
        @SerializedName("gestion")
        String gestion;

        public String getGestion() {
            return gestion;
        }

        public String getRow_number() {
            return row_number;
        }

        public String getNom_liste() {
            return nom_liste;
        }

        public String getLib_article() {
            return lib_article;
        }

        public String getCode_article() {
            return code_article;
        }

        public String getQte_liste() {
            return qte_liste;
        }

        public void setRow_number(String row_number) {
            this.row_number = row_number;
        }

        public void setNom_liste(String nom_liste) {
            this.nom_liste = nom_liste;
        }

        public void setLib_article(String lib_article) {
            this.lib_article = lib_article;
        }

        public void setCode_article(String code_article) {
            this.code_article = code_article;
        }

        public void setQte_liste(String qte_liste) {
            this.qte_liste = qte_liste;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
