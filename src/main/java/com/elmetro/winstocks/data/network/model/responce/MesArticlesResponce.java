/*
 * Holds one page of article rows as Gson reads them from a reply with a "page" block and a "data"
 * object whose "list" array fills Article items. Each Article keeps every value, quantity and
 * availability included, as the raw JSON string. Callers therefore parse numbers themselves and
 * must handle null wherever a key is absent.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MesArticlesResponce {


    @SerializedName("page")
    private PaginationResponces page;

    @SerializedName("data")
    private MesArticlesResponce.Data data;


    public PaginationResponces getPage() {
        return page;
    }

    public MesArticlesResponce.Data getData() {
        return data;
    }

    public class Data {
        /**
         * The JSON key is "list" even though the Java field and getter are named articles;
         * renaming the field is harmless, but changing the annotation breaks the mapping.
         */
        @SerializedName("list")
        private ArrayList<MesArticlesResponce.Article> articles;

        public ArrayList<MesArticlesResponce.Article> getArticles() {
            return articles;
        }
    }

    /**
     * An article row with code, designation, numero_serie, conformite, depot, photo, family and
     * sub-family codes and labels, gestion, the type_cible, type_demande, code_cible and
     * designation_cible fields, ville, qte and article_dispo. It has no setters, so its values can
     * only come from parsing.
     */
    public class Article {
        @SerializedName("code")
        private String code;

        @SerializedName("designation")
        private String designation;

        @SerializedName("numero_serie")
        private String numero_serie;

        @SerializedName("conformite")
        private String conformite;

        @SerializedName("code_depot")
        private String code_depot;

        @SerializedName("photo")
        private String photo;

        @SerializedName("code_famille")
        private String code_famille;

        @SerializedName("code_sous_famille")
        private String code_sous_famille;

        @SerializedName("libelle_famille")
        private String libelle_famille;

        @SerializedName("libelle_sous_famille")
        private String libelle_sous_famille;

        @SerializedName("gestion")
        private String gestion;

        @SerializedName("type_cible")
        private String type_cible;

        /**
         * row_number is a string, so ordering rows on it as text puts "10" before "9"; parse it
         * first.
         */
        @SerializedName("row_number")
        private String row_number;

        @SerializedName("type_demande")
        private String type_demande;

        @SerializedName("code_cible")
        private String code_cible;

        @SerializedName("designation_cible")
        private String designation_cible;

        @SerializedName("ville")
        private String ville;

        /**
         * The quantity arrives as a string; convert it before any arithmetic, and expect null if
         * the reply leaves it out.
         */
        @SerializedName("qte")
        private String qte;

        @SerializedName("article_dispo")
        private String article_dispo;


        public String getRow_number() {
            return row_number;
        }

        public String getCode() {
            return code;
        }

        public String getDesignation() {
            return designation;
        }

        public String getNumero_serie() {
            return numero_serie;
        }

        public String getConformite() {
            return conformite;
        }

        public String getCode_depot() {
            return code_depot;
        }

        public String getPhoto() {
            return photo;
        }

        public String getCode_famille() {
            return code_famille;
        }

        public String getCode_sous_famille() {
            return code_sous_famille;
        }

        public String getLibelle_famille() {
            return libelle_famille;
        }

        public String getLibelle_sous_famille() {
            return libelle_sous_famille;
        }

        public String getGestion() {
            return gestion;
        }

        public String getType_cible() {
            return type_cible;
        }

        public String getCode_cible() {
            return code_cible;
        }

        public String getDesignation_cible() {
            return designation_cible;
        }

        public String getVille() {
            return ville;
        }

        public String getQte() {
            return qte;
        }


        /**
         * article_dispo is held as a String, not a boolean, so callers compare its text rather
         * than test it as a flag.
         */
        public String getArticle_dispo() {
            return article_dispo;
        }

        public String getType_demande() {
            return type_demande;
        }
    }

}
