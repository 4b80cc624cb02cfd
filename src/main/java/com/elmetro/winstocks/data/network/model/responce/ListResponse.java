/*
 * Gson maps a paged JSON reply onto this class: the "page" object becomes a PaginationResponces,
 * and "data" holds a "list" array whose items carry a NOM, an nbr_articles count and a row number,
 * all read as strings. A key missing from the reply leaves its field null, so callers check
 * getData() and getList() before walking rows.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListResponse {

    @SerializedName("page")
    PaginationResponces page;

    @SerializedName("data")
    private Data data;


    public PaginationResponces getPage() {
        return page;
    }

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("list")
        ArrayList<ListModel> list;

        public ArrayList<ListModel> getList() {
            return list;
        }
    }

    public class ListModel  {

        @SerializedName("NOM")
        String NOM;

        @SerializedName("nbr_articles")
        String nbr_articles;

        @SerializedName("row_number")
        String row_number;


        public String getRow_number() {
            return row_number;
        }

        public String getNOM() {
            return NOM;
        }

        public String getNbr_articles() {
            return nbr_articles;
        }

        public void setRow_number(String row_number) {
            this.row_number = row_number;
        }

        public void setNOM(String NOM) {
            this.NOM = NOM;
        }

        public void setNbr_articles(String nbr_articles) {
            this.nbr_articles = nbr_articles;
        }
    }
}
