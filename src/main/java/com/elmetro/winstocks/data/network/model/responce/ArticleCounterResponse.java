/*
 * Gson unwraps a JSON object whose data member carries count_non_conforme; the count arrives as a
 * String, so callers parse it themselves and get null when the data key or the count key is
 * absent.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

public class ArticleCounterResponse {
    @SerializedName("data")
    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("count_non_conforme")
        String countNonConforme;

        public String getCountNonConforme() {
            return countNonConforme;
        }
    }
}
