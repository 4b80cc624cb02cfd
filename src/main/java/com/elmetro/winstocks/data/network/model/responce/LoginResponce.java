/*
 * Gson model of the login reply. Each field is filled from the JSON key named in its
 * SerializedName, and the getters only read the fields back.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

public class LoginResponce {

    /**
     * A primitive, so it reads false when the reply has no status key.
     */
    @SerializedName("status")
    boolean status;

    @SerializedName("token")
    String token;

    @SerializedName("id")
    String id;

    @SerializedName("designation")
    String designation;

    @SerializedName("type_cible")
    String type_cible;

    @SerializedName("DEPOT")
    String DEPOT;

    public boolean getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public String getDesignation() {
        return designation;
    }

    public String getType_cible() {
        return type_cible;
    }

    public String getDEPOT() {
        return DEPOT;
    }
}
