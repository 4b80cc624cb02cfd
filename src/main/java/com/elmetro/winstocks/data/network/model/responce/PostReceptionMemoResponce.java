/*
 * Reads a "data" object carrying a commentaire, a num_mouve and a type_mvt, all as strings that
 * are null when the reply omits them; both classes implement Serializable and have getters only.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostReceptionMemoResponce implements Serializable {


    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {
        @SerializedName("commentaire")
        private String commentaire;

        @SerializedName("num_mouve")
        private String num_mouve;

        @SerializedName("type_mvt")
        private String type_mvt;

        public String getType_mvt() {
            return type_mvt;
        }

        public String getCommentaire() {
            return commentaire;
        }

        public String getNum_mouve() {
            return num_mouve;
        }
    }
}
