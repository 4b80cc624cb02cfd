/*
 * Gson decodes a page of target entries: data.list becomes the cibles list of Cible rows and page
 * carries the pagination block, while each Cible also keeps a local selected flag.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArticlesCiblesResponces {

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
    /**
     * The JSON key list lands in a field named cibles, so renaming the field does not change the
     * key.
     */
    @SerializedName("list")
    private ArrayList<Cible> cibles;

    public ArrayList<Cible> getCibles() {
        return cibles;
    }
}

public class Cible{
    @SerializedName("row_number")
    private String row_number;
    @SerializedName("type_cible")
    private String type_cible;
    @SerializedName("code_cible")
    private String code_cible;
    @SerializedName("designation_cible")
    private String designation_cible;
    @SerializedName("ville")
    private String ville;
    /**
     * Not annotated, so Gson binds it by its field name and leaves it false when the JSON lacks
     * that key; setSelected lets it change afterwards.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getRow_number() {
        return row_number;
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
}
}
