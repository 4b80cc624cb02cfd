/*
 * Reads a "data" object of nine counters arranged in three groups, mutation, sortie and total,
 * each split into a_receptionner, receptionne and litige. Every count is the raw JSON string, so
 * callers parse it, for example turning "12" into 12, and treat null as a missing key.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

public class ReceptionCounterResponse {


    @SerializedName("data")
    Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        @SerializedName("count_mutation_a_receptionner")
        private String count_mutation_a_receptionner;

        @SerializedName("count_mutation_receptionne")
        private String count_mutation_receptionne;

        @SerializedName("count_mutation_litige")
        private String count_mutation_litige;

        /**
         * The total counters are read exactly as sent, and nothing here adds up the mutation and
         * sortie counts. With mutation "3" and sortie "4", the total is whatever the reply says,
         * not necessarily "7".
         */
        @SerializedName("count_total_a_receptionner")
        private String count_total_a_receptionner;

        @SerializedName("count_total_receptionne")
        private String count_total_receptionne;

        @SerializedName("count_total_litige")
        private String count_total_litige;

        @SerializedName("count_sortie_a_receptionner")
        private String count_sortie_a_receptionner;

        @SerializedName("count_sortie_receptionne")
        private String count_sortie_receptionne;

        @SerializedName("count_sortie_litige")
        private String count_sortie_litige;


        /**
         * The getters are listed sortie first, unlike the fields; their order has no effect on the
         * JSON mapping.
         */
        public String getCount_sortie_a_receptionner() {
            return count_sortie_a_receptionner;
        }

        public String getCount_sortie_receptionne() {
            return count_sortie_receptionne;
        }

        public String getCount_sortie_litige() {
            return count_sortie_litige;
        }

        public String getCount_mutation_a_receptionner() {
            return count_mutation_a_receptionner;
        }

        public String getCount_mutation_receptionne() {
            return count_mutation_receptionne;
        }

        public String getCount_mutation_litige() {
            return count_mutation_litige;
        }

        public String getCount_total_a_receptionner() {
            return count_total_a_receptionner;
        }

        public String getCount_total_receptionne() {
            return count_total_receptionne;
        }

        public String getCount_total_litige() {
            return count_total_litige;
        }
    }

}
