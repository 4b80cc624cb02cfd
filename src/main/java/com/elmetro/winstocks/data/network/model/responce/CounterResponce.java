/*
 * Gson decodes a dashboard of twelve counters, one per pairing of reservation, retour or mutation
 * with the creation, attente, preparation or valide stage, each read from a key such as
 * count_retour_attente. Unlike ApiResponse, this class reads status as a String and does not
 * extend it. Every value has a public setter, so the object can be built or adjusted without Gson.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

public class CounterResponce {
    /**
     * Null when the payload lacks a data key, so callers check it before reading any counter.
     */
    @SerializedName("data")
    private Data data;
    /**
     * A String rather than the boolean used by ApiResponse, so a caller testing success compares
     * text, and gets null when the key is absent.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public Data getData() {
        return data;
    }

    /**
     * Replaces the whole counter block; passing null leaves getData returning null.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Returns the status text untouched; no conversion to boolean happens here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Counters arrive as Strings; a caller that needs numbers parses each one and must handle null
     * or non-numeric text itself.
     */
    public class Data {
        /**
         * Reservation counters for the four stages, in the same order as the retour and mutation
         * groups below.
         */
        @SerializedName("count_reservation_creation")
        private String count_reservation_creation;
        @SerializedName("count_reservation_attente")
        private String count_reservation_attente;
        @SerializedName("count_reservation_preparation")
        private String count_reservation_preparation;
        @SerializedName("count_reservation_valide")
        private String count_reservation_valide;
        /**
         * Retour group: same four stages and key pattern as the reservation group.
         */
        @SerializedName("count_retour_creation")
        private String count_retour_creation;
        @SerializedName("count_retour_attente")
        private String count_retour_attente;
        @SerializedName("count_retour_preparation")
        private String count_retour_preparation;
        @SerializedName("count_retour_valide")
        private String count_retour_valide;
        /**
         * Mutation group completes the three-by-four grid, giving twelve keys in all.
         */
        @SerializedName("count_mutation_creation")
        private String count_mutation_creation;
        @SerializedName("count_mutation_attente")
        private String count_mutation_attente;
        @SerializedName("count_mutation_preparation")
        private String count_mutation_preparation;
        @SerializedName("count_mutation_valide")
        private String count_mutation_valide;

        /**
         * Each getter and setter pair reads or replaces one counter as given, with no parsing or
         * validation; for example, setCount_reservation_valide with 7 as text makes
         * getCount_reservation_valide return that same text.
         */
        public String getCount_reservation_creation() {
            return count_reservation_creation;
        }

        public void setCount_reservation_creation(String count_reservation_creation) {
            this.count_reservation_creation = count_reservation_creation;
        }

        public String getCount_reservation_attente() {
            return count_reservation_attente;
        }

        public void setCount_reservation_attente(String count_reservation_attente) {
            this.count_reservation_attente = count_reservation_attente;
        }

        public String getCount_reservation_preparation() {
            return count_reservation_preparation;
        }

        public void setCount_reservation_preparation(String count_reservation_preparation) {
            this.count_reservation_preparation = count_reservation_preparation;
        }

        public String getCount_reservation_valide() {
            return count_reservation_valide;
        }

        public void setCount_reservation_valide(String count_reservation_valide) {
            this.count_reservation_valide = count_reservation_valide;
        }

        public String getCount_retour_creation() {
            return count_retour_creation;
        }

        public void setCount_retour_creation(String count_retour_creation) {
            this.count_retour_creation = count_retour_creation;
        }

        public String getCount_retour_attente() {
            return count_retour_attente;
        }

        public void setCount_retour_attente(String count_retour_attente) {
            this.count_retour_attente = count_retour_attente;
        }

        public String getCount_retour_preparation() {
            return count_retour_preparation;
        }

        public void setCount_retour_preparation(String count_retour_preparation) {
            this.count_retour_preparation = count_retour_preparation;
        }

        public String getCount_retour_valide() {
            return count_retour_valide;
        }

        public void setCount_retour_valide(String count_retour_valide) {
            this.count_retour_valide = count_retour_valide;
        }

        /**
         * Mutation accessors follow the same pattern; the getter for the creation stage maps to
         * count_mutation_creation.
         */
        public String getCount_mutation_creation() {
            return count_mutation_creation;
        }

        public void setCount_mutation_creation(String count_mutation_creation) {
            this.count_mutation_creation = count_mutation_creation;
        }



        public String getCount_mutation_attente() {
            return count_mutation_attente;
        }

        public void setCount_mutation_attente(String count_mutation_attente) {
            this.count_mutation_attente = count_mutation_attente;
        }

        public String getCount_mutation_preparation() {
            return count_mutation_preparation;
        }

        public void setCount_mutation_preparation(String count_mutation_preparation) {
            this.count_mutation_preparation = count_mutation_preparation;
        }

        public String getCount_mutation_valide() {
            return count_mutation_valide;
        }

        public void setCount_mutation_valide(String count_mutation_valide) {
            this.count_mutation_valide = count_mutation_valide;
        }
    }
}
