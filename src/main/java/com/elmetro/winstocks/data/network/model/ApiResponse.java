/*
 * Gson fills status from the JSON status key, messages from message and debug from debug;
 * subclasses inherit status and messages through protected access.
 */
package com.elmetro.winstocks.data.network.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("status")
    protected boolean status;
    @SerializedName("message")
    protected String messages;
    @SerializedName("debug")
    private Object debug;

    public boolean isStatus() {
        return status;
    }

    public String getMessages() {
        return messages;
    }
}
