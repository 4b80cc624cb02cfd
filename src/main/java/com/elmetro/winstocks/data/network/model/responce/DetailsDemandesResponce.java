/*
 * Gson decodes a paged list of request lines: data.list yields DemandeDetailsModel rows and page
 * holds the pagination block. Each row carries article, quantity, price, movement and family
 * fields as Strings, read-only through getters, and implements Serializable.
 */
package com.elmetro.winstocks.data.network.model.responce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailsDemandesResponce {
    @SerializedName("data")
    Data data;

    @SerializedName("page")
    PaginationResponces page;

    public PaginationResponces getPage() {
        return page;
    }

    public Data getData() {
        return data;
    }

    public class Data{
        @SerializedName("list")
        ArrayList<DemandeDetailsModel> list;

        public ArrayList<DemandeDetailsModel> getList() {
            return list;
        }
    }

    public class DemandeDetailsModel implements Serializable {
        /**
         * Kept as a String, so numeric ordering requires parsing.
         */
        @SerializedName("row_number")
        String row_number;

        @SerializedName("numero_demande")
        String numero_demande;

        @SerializedName("type_demande")
        String type_demande;

        /**
         * statut, gestion and conformite are free strings; no allowed values are enforced here.
         */
        @SerializedName("statut")
        String statut;
        @SerializedName("gestion")
        String gestion;
        @SerializedName("conformite")
        String conformite;

        /**
         * tarif_location_X_L and prix_vente_C are kept as strings; any arithmetic on them needs
         * parsing and a null check.
         */
        @SerializedName("tarif_location_X_L")
        String tarif_location_X_L;
        @SerializedName("prix_vente_C")
        String prix_vente_C;

        /**
         * The three quantities arrive separately as strings; nothing here checks that reserved,
         * remaining and delivered agree, so a caller needing that relation computes it after
         * parsing.
         */
        @SerializedName("qte_reservee")
        String qte_reservee;
        @SerializedName("qte_reste_a_livrer")
        String qte_reste_a_livrer;

        @SerializedName("qte_livree")
        String qte_livree;

        /**
         * code_article and numero_serie are separate keys; Gson requires none of them, so either
         * may be null.
         */
        @SerializedName("code_article")
        String code_article;
        @SerializedName("numero_serie")
        String numero_serie;

        @SerializedName("designation_article")
        String designation_article;

        @SerializedName("date_debut")
        String date_debut;
        @SerializedName("date_retour_prevu")
        String date_retour_prevu;

        @SerializedName("nom_prenom_demandeur")
        String nom_prenom_demandeur;

        /**
         * numero_bon_mvt and date_mvt are raw strings; the date is not parsed.
         */
        @SerializedName("numero_bon_mvt")
        String numero_bon_mvt;
        @SerializedName("date_mvt")
        String date_mvt;
        @SerializedName("lib_famille")
        String lib_famille;
        /**
         * The key is spelled lib_sous_famile with one l, and the field and getter keep that
         * spelling; the annotation must match the server's spelling exactly, or Gson leaves the
         * field null.
         */
        @SerializedName("lib_sous_famile")
        String lib_sous_famile;

        /**
         * photo is an unparsed string with no format check.
         */
        @SerializedName("photo")
        String photo;

        public String getRow_number() {
            return row_number;
        }

        public String getNumero_demande() {
            return numero_demande;
        }

        public String getType_demande() {
            return type_demande;
        }

        public String getStatut() {
            return statut;
        }

        public String getGestion() {
            return gestion;
        }

        public String getConformite() {
            return conformite;
        }

        public String getNumero_serie() {
            return numero_serie;
        }

        public String getCode_article() {
            return code_article;
        }

        public String getDesignation_article() {
            return designation_article;
        }

        public String getQte_reservee() {
            return qte_reservee;
        }

        public String getQte_reste_a_livrer() {
            return qte_reste_a_livrer;
        }

        public String getQte_livree() {
            return qte_livree;
        }

        public String getDate_debut() {
            return date_debut;
        }

        public String getDate_retour_prevu() {
            return date_retour_prevu;
        }

        public String getNom_prenom_demandeur() {
            return nom_prenom_demandeur;
        }

        public String getNumero_bon_mvt() {
            return numero_bon_mvt;
        }

        public String getDate_mvt() {
            return date_mvt;
        }

        public String getLib_famille() {
            return lib_famille;
        }

        public String getLib_sous_famile() {
            return lib_sous_famile;
        }

        public String getPhoto() {
            return photo;
        }

        /**
         * The price getters sit at the end, out of field order, and return the stored text
         * unchanged.
         */
        public String getTarif_location_X_L() {
            return tarif_location_X_L;
        }

        public String getPrix_vente_C() {
            return prix_vente_C;
        }
    }
}
