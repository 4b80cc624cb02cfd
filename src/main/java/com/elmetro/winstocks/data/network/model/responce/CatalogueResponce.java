/*
 * Extends ApiResponse, so one decoded payload yields status and message along with the data.list
 * catalogue entries and the page block. Each Catalogue pairs a family code and label with a list
 * of sub-families that carries no annotation.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.elmetro.winstocks.data.network.model.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CatalogueResponce extends ApiResponse {

    @SerializedName("data")
    private Data data;

    @SerializedName("page")
    private PaginationResponces page;

    public PaginationResponces getPage() {
        return page;
    }

    public Data getData() {
        return data;
    }


    public class Data{
        @SerializedName("list")
        private ArrayList<Catalogue> catalogueList;

        public ArrayList<Catalogue> getCatalogueList() {
            return catalogueList;
        }
    }

    public class Catalogue{
        @SerializedName("code_famille")
        private String codeFamille;
        @SerializedName("libelle")
        private String libelle;

        /**
         * Without a SerializedName annotation Gson binds this by the name sousFamilles; otherwise
         * it stays null until setSousFamilles supplies a list, which is stored as given.
         */
        private ArrayList<SousfamilleResponce.SousFamilles> sousFamilles;

        public String getLibelle() {
            return libelle;
        }

        /**
         * Setters let a caller build or edit an entry by hand after Gson has filled it.
         */
        public void setCodeFamille(String codeFamille) {
            this.codeFamille = codeFamille;
        }

        public void setLibelle(String libelle) {
            this.libelle = libelle;
        }

        public ArrayList<SousfamilleResponce.SousFamilles> getSousFamilles() {
            return sousFamilles;
        }

        public void setSousFamilles(ArrayList<SousfamilleResponce.SousFamilles> sousFamilles) {
            this.sousFamilles = sousFamilles;
        }

        public String getCodeFamille() {
            return codeFamille;
        }
    }

}
