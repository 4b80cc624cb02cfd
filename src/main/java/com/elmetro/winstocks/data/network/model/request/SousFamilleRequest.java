/*
 * Holds a single family code that Gson writes and reads under the JSON key code_famille through a
 * plain getter and setter.
 */
package com.elmetro.winstocks.data.network.model.request;

import com.google.gson.annotations.SerializedName;

public class SousFamilleRequest {

    @SerializedName("code_famille")
    private String codeFamille;

    public String getCodeFamille() {
        return codeFamille;
    }

    public void setCodeFamille(String codeFamille) {
        this.codeFamille = codeFamille;
    }
}
