/*
 * Reads a "data" object holding two counters and a type label, each kept as the JSON string, so a
 * missing key gives null rather than zero.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

public class PanierCounterResponse {

    @SerializedName("data")
    Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        @SerializedName("count_panier_retour_mutation")
        String count_panier_retour_mutation;

        @SerializedName("type_panier")
        String type_panier;

        /**
         * The Java name is camelCase while the JSON key stays snake_case; only this annotation
         * ties the two together.
         */
        @SerializedName("count_panier_reservation")
        String countPanierReservation;

        public String getCount_panier_retour_mutation() {
            return count_panier_retour_mutation;
        }

        public String getType_panier() {
            return type_panier;
        }

        public String getCountPanierReservation() {
            return countPanierReservation;
        }
    }
}
