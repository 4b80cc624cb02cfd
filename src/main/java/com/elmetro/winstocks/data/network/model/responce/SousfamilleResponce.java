/*
 * Maps a paged reply about one product family onto Java objects for Gson: the inherited
 * ApiResponse part, a "page" block, and a "data" block that names the family and lists its
 * sub-families. Each SousFamilles entry carries codes, labels, prices, rental rate, stock
 * threshold, location and several stock counts, all kept as Strings. Unlike Data, SousFamilles is
 * a static nested class marked Serializable, so an entry can be built or passed on without an
 * outer response object.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.elmetro.winstocks.data.network.model.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SousfamilleResponce extends ApiResponse {

    public PaginationResponces getPage() {
        return page;
    }

    /**
     * Pagination state for the reply; null when the server sends no "page" key.
     */
    @SerializedName("page")
    PaginationResponces page;

    public Data getData() {
        return data;
    }

    @SerializedName("data")
    private Data data;

    /**
     * Non-static inner class, so each Data instance belongs to an enclosing SousfamilleResponce;
     * it has only getters, so its values come solely from deserialization.
     */
    public class Data {

        public String getCodeFamille() {
            return codeFamille;
        }

        public String getLibelle() {
            return libelle;
        }

        @SerializedName("code_famille")
        private String codeFamille;
        @SerializedName("libelle")
        private String libelle;

        public ArrayList<SousFamilles> getSousFamilles() {
            return sousFamilles;
        }

        /**
         * Read from the JSON key "list"; null rather than empty when that key is absent.
         */
        @SerializedName("list")
        private ArrayList<SousFamilles> sousFamilles;

    }

    /**
     * Setters exist for most fields so an entry can be edited or built in code, while notice,
     * gestion, code, sale price and the four stock values have only getters.
     */
    public static class SousFamilles implements Serializable {
        public String getNotice_utilisation() {
            return notice_utilisation;
        }

        @SerializedName("notice_utilisation")
        private String notice_utilisation;
        @SerializedName("gestion")
        private String gestion;

        public String getCode() {
            return code;
        }

        @SerializedName("code")
        private String code;
        /**
         * The JSON key contains spaces, "prix de vente", and must match the server's key exactly;
         * prixRevente is a separate value read from "prix_revente".
         */
        @SerializedName("prix de vente")
        private String prix_de_vente;
        @SerializedName("designation")
        private String designation;
        /**
         * Same key as Data.codeFamille, but this one is read from each list entry and the other
         * from the data block.
         */
        @SerializedName("code_famille")
        private String codeFamille;
        /**
         * The key is "libelle_sous_famille", not "libelle" as in Data, so a plain "libelle" key in
         * an entry leaves this field null.
         */
        @SerializedName("libelle_sous_famille")
        private String libelle;
        @SerializedName("code_sous_famille")
        private String codeSousFamille;
        @SerializedName("catalogue")
        private String catalogue;
        @SerializedName("photo")
        private String photo;
        @SerializedName("tarif_loc_ssf")
        private String tarifLocSsf;
        @SerializedName("prix_revente")
        private String prixRevente;
        @SerializedName("seuil_minimum")
        private String seuilMinimum;
        /**
         * The Java name is emplacment while the key is "emplacement"; the getter and setter keep
         * the Java spelling.
         */
        @SerializedName("emplacement")
        private String emplacment;
        @SerializedName("prix_par_jour")
        private String prix_par_jour;

        public String getEn_stock() {
            return en_stock;
        }

        public String getEn_depot() {
            return en_depot;
        }

        public String getMon_perimetre() {
            return mon_perimetre;
        }

        public String getStock_terrain() {
            return stock_terrain;
        }

        /**
         * Stock counts arrive as text; code that compares or sums them must parse them, and
         * Integer.parseInt throws on empty or non-numeric strings.
         */
        @SerializedName("en_stock")
        private String en_stock;
        @SerializedName("en_depot")
        private String en_depot;
        @SerializedName("mon_perimetre")
        private String mon_perimetre;
        @SerializedName("stock_terrain")
        private String stock_terrain;

        /**
         * Sets only label, sub-family code, photo and rental rate; every other field, including
         * prices and stock counts, starts null until a setter is called.
         */
        public SousFamilles(String libelle, String codeSousFamille, String photo, String tarifLocSsf) {
            this.libelle = libelle;
            this.codeSousFamille = codeSousFamille;
            this.photo = photo;
            this.tarifLocSsf = tarifLocSsf;
        }

        public String getPrix_de_vente() {
            return prix_de_vente;
        }


        public String getDesignation() {
            return designation;
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public String getGestion() {
            return gestion;
        }

        public String getCodeFamille() {
            return codeFamille;
        }

        public void setCodeFamille(String codeFamille) {
            this.codeFamille = codeFamille;
        }

        public String getLibelle() {
            return libelle;
        }

        public void setLibelle(String libelle) {
            this.libelle = libelle;
        }

        public String getCodeSousFamille() {
            return codeSousFamille;
        }

        public void setCodeSousFamille(String codeSousFamille) {
            this.codeSousFamille = codeSousFamille;
        }

        public String getCatalogue() {
            return catalogue;
        }

        public void setCatalogue(String catalogue) {
            this.catalogue = catalogue;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getTarifLocSsf() {
            return tarifLocSsf;
        }

        public void setTarifLocSsf(String tarifLocSsf) {
            this.tarifLocSsf = tarifLocSsf;
        }

        public String getPrixRevente() {
            return prixRevente;
        }

        public void setPrixRevente(String prixRevente) {
            this.prixRevente = prixRevente;
        }

        public String getSeuilMinimum() {
            return seuilMinimum;
        }

        public void setSeuilMinimum(String seuilMinimum) {
            this.seuilMinimum = seuilMinimum;
        }

        public String getEmplacment() {
            return emplacment;
        }

        public void setEmplacment(String emplacment) {
            this.emplacment = emplacment;
        }

        public String getPrix_par_jour() {
            return prix_par_jour;
        }

        public void setPrix_par_jour(String prix_par_jour) {
            this.prix_par_jour = prix_par_jour;
        }
    }

}
