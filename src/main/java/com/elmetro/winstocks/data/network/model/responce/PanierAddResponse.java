/*
 * Holds the outcome of an add request: a status flag, which is false when the key is missing, and
 * a message string.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

public class PanierAddResponse {

    @SerializedName("message")
    String message;

    @SerializedName("status")
    boolean status;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
