/*
 * Reads a paged list of personnel rows: "page" gives the paging counts, and "data.list" fills
 * PersonnelData items with MATRICULE, NOM, PRENOM, an agency label, the five values keyed tete,
 * haut_du_corps, bas_du_corps, pied and main, and a row number. All values are strings and are
 * null when their key is absent. Each field has a setter, so callers may change or build rows
 * after parsing.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonnelResponse {

    @SerializedName("data")
    Data data;

    @SerializedName("page")
    PaginationResponces page;

    public PaginationResponces getPage() {
        return page;
    }

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("list")
        ArrayList<PersonnelData> list;

        public ArrayList<PersonnelData> getList() {
            return list;
        }
    }

    /**
     * Implements Serializable, unlike its enclosing PersonnelResponse and Data.
     */
    public class PersonnelData implements Serializable {

        /**
         * These annotations match the upper-case JSON keys exactly; Gson compares key names
         * case-sensitively, so a "matricule" key in a reply would not fill this field.
         */
        @SerializedName("MATRICULE")
        String MATRICULE;

        @SerializedName("NOM")
        String NOM;

        @SerializedName("PRENOM")
        String PRENOM;

        @SerializedName("lib_agence")
        String lib_agence;

        @SerializedName("tete")
        String tete;

        @SerializedName("haut_du_corps")
        String haut_du_corps;

        @SerializedName("bas_du_corps")
        String bas_du_corps;

        @SerializedName("pied")
        String pied;

        @SerializedName("main")
        String main;

        /**
         * row_number is a string, and as text "10" sorts before "9", so parse it before ordering
         * rows.
         */
        @SerializedName("row_number")
        String row_number;


        public String getRow_number() {
            return row_number;
        }

        public String getMATRICULE() {
            return MATRICULE;
        }

        public String getNOM() {
            return NOM;
        }

        public String getPRENOM() {
            return PRENOM;
        }

        public String getLib_agence() {
            return lib_agence;
        }

        public String getTete() {
            return tete;
        }

        public String getHaut_du_corps() {
            return haut_du_corps;
        }

        public String getBas_du_corps() {
            return bas_du_corps;
        }

        public String getPied() {
            return pied;
        }

        public String getMain() {
            return main;
        }

        /**
         * Each setter replaces one value and does no checks; passing null clears the field.
         */
        public void setRow_number(String row_number) {
            this.row_number = row_number;
        }

        public void setMATRICULE(String MATRICULE) {
            this.MATRICULE = MATRICULE;
        }

        public void setNOM(String NOM) {
            this.NOM = NOM;
        }

        public void setPRENOM(String PRENOM) {
            this.PRENOM = PRENOM;
        }

        public void setLib_agence(String lib_agence) {
            this.lib_agence = lib_agence;
        }

        public void setTete(String tete) {
            this.tete = tete;
        }

        public void setHaut_du_corps(String haut_du_corps) {
            this.haut_du_corps = haut_du_corps;
        }

        public void setBas_du_corps(String bas_du_corps) {
            this.bas_du_corps = bas_du_corps;
        }

        public void setPied(String pied) {
            this.pied = pied;
        }

        public void setMain(String main) {
            this.main = main;
        }
    }

}
