/*
 * Declares the app's REST endpoints as Retrofit methods returning RxJava Singles, each of which
 * emits one parsed response or an error. Reads use query parameters, and most list calls page with
 * an offset and a count. Writes send either a caller-built JSON RequestBody or form-encoded
 * fields. Several methods share a path and differ only in HTTP method or in the fields they send;
 * how the server tells them apart is not visible here.
 */
package com.elmetro.winstocks.data.network;

import com.elmetro.winstocks.data.network.model.ApiResponse;
import com.elmetro.winstocks.data.network.model.responce.ArticleCounterResponse;
import com.elmetro.winstocks.data.network.model.responce.ArticleInfoResponces;
import com.elmetro.winstocks.data.network.model.responce.ArticlesCiblesResponces;
import com.elmetro.winstocks.data.network.model.responce.CatalogueResponce;
import com.elmetro.winstocks.data.network.model.responce.ChantierResponse;
import com.elmetro.winstocks.data.network.model.responce.CounterResponce;
import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.data.network.model.responce.DepotResponse;
import com.elmetro.winstocks.data.network.model.responce.DetailsDemandesResponce;
import com.elmetro.winstocks.data.network.model.responce.ListResponse;
import com.elmetro.winstocks.data.network.model.responce.LoginResponce;
import com.elmetro.winstocks.data.network.model.responce.MesArticlesResponce;
import com.elmetro.winstocks.data.network.model.responce.PanierAddResponse;
import com.elmetro.winstocks.data.network.model.responce.PanierCounterResponse;
import com.elmetro.winstocks.data.network.model.responce.PanierResponse;
import com.elmetro.winstocks.data.network.model.responce.PersonnelResponse;
import com.elmetro.winstocks.data.network.model.responce.PostReceptionMemoResponce;
import com.elmetro.winstocks.data.network.model.responce.ReceptionCounterResponse;
import com.elmetro.winstocks.data.network.model.responce.ReceptionDetailsResponce;
import com.elmetro.winstocks.data.network.model.responce.ReceptionsResponce;
import com.elmetro.winstocks.data.network.model.responce.SousfamilleResponce;
import com.elmetro.winstocks.data.network.model.responce.StockTerrainResponse;
import com.elmetro.winstocks.data.network.model.responce.SubListResponse;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Sends the credentials as a raw JSON body, so the caller builds the RequestBody and chooses
     * its media type.
     */
    @POST("v2/login.php")
    Single<LoginResponce> authentication(@Body RequestBody jsonRequest);

    /**
     * Fetches counters filtered by request type. The same types_demande parameter also filters
     * getListDemande and the reception calls.
     */
    @GET("v2/counter")
    Single<CounterResponce> getCounterData(@Query("types_demande") String type);

    /**
     * Takes the same query parameters as getStockTerrain and parses into the same
     * StockTerrainResponse, but uses a different path. Offset and count are strings, so the caller
     * formats the numbers.
     */
    @GET("v2/mon_perimetre")
    Single<StockTerrainResponse> getMonPerimetre(@Query("code_famille") String codeFamille,
                                                 @Query("code_sous_famille") String code_sous_famille,
                                                 @Query("page_offset") String page_items,
                                                 @Query("page_count") String item_count);

    @GET("v2/stock_terrain")
    Single<StockTerrainResponse> getStockTerrain(@Query("code_famille") String codeFamille,
                                                 @Query("code_sous_famille") String code_sous_famille,
                                                 @Query("page_offset") String page_items,
                                                 @Query("page_count") String item_count);

    /**
     * Retrofit leaves out query parameters whose value is null. Passing null for statut or keyword
     * therefore drops that filter from the URL.
     */
    @GET("v2/demande")
    Single<DemandeResponse> getListDemande(@Query("types_demande") String type,
                                           @Query("statuts_demande") String statut,
                                           @Query("page_offset") String page_items,
                                           @Query("page_count") String item_count,
                                           @Query("keyword") String keyword);

    /**
     * Depots page by offset and count only, with no keyword search.
     */
    @GET("v2/depot.php")
    Single<DepotResponse> getDepotList(@Query("page_offset") String page_items,
                                       @Query("page_count") String item_count);

    /**
     * Chantier lists page and filter by keyword. The mutation variant below uses a separate path
     * but parses into the same ChantierResponse.
     */
    @GET("v2/chantier.php")
    Single<ChantierResponse> getChantierList(@Query("page_offset") String page_items,
                                             @Query("page_count") String item_count,
                                             @Query("keyword") String keyword);
    @GET("v2/chantier_mutation.php")
    Single<ChantierResponse> getChantierMutationList(@Query("page_offset") String page_items,
                                             @Query("page_count") String item_count,
                                             @Query("keyword") String keyword);

    /**
     * Personnel lists take the same paging and keyword parameters as the chantier calls.
     */
    @GET("v2/personnel.php")
    Single<PersonnelResponse> getPersonnelList(@Query("page_offset") String page_items,
                                               @Query("page_count") String item_count,
                                               @Query("keyword") String keyword);

    /**
     * Unlike most list calls here, offset and count are ints, which Retrofit turns into text in
     * the URL.
     */
    @GET("v2/catalogue.php")
    Single<CatalogueResponce> getCatalogue(@Query("page_offset") int page_items,
                                           @Query("page_count") int item_count,
                                           @Query("keyword") String keyword);


    /**
     * Uses the same path as getCatalogue, but as a POST with a JSON body, and parses the reply as
     * sub-families rather than catalogue entries.
     */
    @POST("v2/catalogue.php")
    Single<SousfamilleResponce> getSubCatalogue(@Body RequestBody jsonReques);


    /**
     * A third use of catalogue.php: a GET with family, sub-family and gestion filters that parses
     * into SousfamilleResponce.
     */
    @GET("v2/catalogue.php")
    Single<SousfamilleResponce> getArticlesListOfLOTCONSO(@Query("code_famille") String codeFamille,
                                                          @Query("code_sous_famille") String code_sous_famille,
                                                          @Query("gestion") String idLotIndexs,
                                                          @Query("page_offset") String page_items,
                                                          @Query("page_count") String item_count,
                                                          @Query("keyword") String keyword);

    /**
     * Without nom this returns the collection of lists. The overload below adds nom and returns
     * one list's contents as SubListResponse.
     */
    @GET("v2/list")
    Single<ListResponse> getList(@Query("page_offset") String offest,
                                 @Query("page_count") String pageCount);

    @GET("v2/list")
    Single<SubListResponse> getList(@Query("nom") String nomListe,
                                    @Query("page_offset") String offest,
                                    @Query("page_count") String pageCount);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "v2/list", hasBody = true)
    Single<SubListResponse> deleteItemFromList(@Field("nom") String nomListe,
                                      @Field("code") String code);


    /**
     * Creates a named list from the cart of the given type. The reply is the generic ApiResponse
     * rather than a list type.
     */
    @FormUrlEncoded
    @HTTP(method = "POST", path = "v2/list", hasBody = true)
    Single<ApiResponse> creatListFromCard(@Field("nom") String nomListe,
                                          @Field("type_panier") String type);

    /**
     * Sets an item's quantity in a named list, keyed by list name and item code. The quantity is
     * sent as text.
     */
    @FormUrlEncoded
    @HTTP(method = "PUT", path = "v2/list", hasBody = true)
    Single<SubListResponse> editqtyProductIntoList(@Field("nom") String nomListe,
                                               @Field("code") String code,
                                               @Field("quantite") String quantite);

   /**
    * Loads a saved list into the cart of the given type. A null num_res is left out of the form by
    * Retrofit.
    */
   @FormUrlEncoded
   @POST("v2/panier_ajout_liste")
   Single<PanierResponse> loadArticleListToCart(@Field("type_panier") String type_panier,
                                                @Field("nom") String nom_liste, @Field("num_res") String num_res);

    /**
     * Cart contents page like the other lists, and type_panier selects which cart is read.
     */
    @GET("v2/panier")
    Single<PanierResponse> getPanier(@Query("type_panier") String type,
                                     @Query("page_offset") String offest,
                                     @Query("page_count") String pageCount,
                                     @Query("keyword") String keyword);

    @FormUrlEncoded
    @HTTP(method = "PUT", path = "v2/panier", hasBody = true)
    Single<PanierResponse> editqtyProductIntoCart(@Field("type_panier") String type,
                                                  @Field("code") String code,
                                                  @Field("qte_panier") int qty,
                                                  @Field("gestion") String gestion,
                                                  @Field("page_offset") String offest,
                                                  @Field("page_count") String pageCount,
                                                  @Field("num_res") String res_num);

    /**
     * The four PANIER_ACTION methods post to one path and differ by their action value and the
     * fields they send. This method and editDemandeEnCreationDate carry num_res, while
     * setCibleToCard and setDateToCard send none.
     */
    @FormUrlEncoded
    @HTTP(method = "POST", path = "v2/PANIER_ACTION", hasBody = true)
    Single<PanierResponse> editDemandeEnCreationCible(@Field("action") String action,
                                                      @Field("type_panier") String type,
                                                      @Field("type_res") String type_demande,
                                                      @Field("libelle_res") String libelleReservant,
                                                      @Field("codereservant") String codereservant,
                                                      @Field("libelle_reservant") String libelleRESERVANT,
                                                      @Field("num_res") String res_num);

    /**
     * Dates go as plain strings, so the caller fixes their format.
     */
    @FormUrlEncoded
    @HTTP(method = "POST", path = "v2/PANIER_ACTION", hasBody = true)
    Single<PanierResponse> editDemandeEnCreationDate(@Field("action") String action,
                                                     @Field("type_panier") String type,
                                                     @Field("date_du") String dateDu,
                                                     @Field("date_au") String dateAu,
                                                     @Field("num_res") String res_num);

    /**
     * Sends the same fields as editDemandeEnCreationCible without num_res.
     */
    @FormUrlEncoded
    @HTTP(method = "POST", path = "v2/PANIER_ACTION", hasBody = true)
    Single<PanierResponse> setCibleToCard(@Field("action") String action,
                                          @Field("type_panier") String type,
                                          @Field("type_res") String type_demande,
                                          @Field("libelle_res") String libelleReservant,
                                          @Field("codereservant") String codereservant,
                                          @Field("libelle_reservant") String libelleRESERVANT);

    /**
     * Date-range counterpart of setCibleToCard, also without num_res.
     */
    @FormUrlEncoded
    @HTTP(method = "POST", path = "v2/PANIER_ACTION", hasBody = true)
    Single<PanierResponse> setDateToCard(@Field("action") String action,
                                         @Field("type_panier") String type,
                                         @Field("date_du") String dateDu,
                                         @Field("date_au") String dateAu);

    /**
     * Updates one reception line with received and still-to-receive quantities as ints, keyed by
     * movement number and article code.
     */
    @FormUrlEncoded
    @HTTP(method = "PUT", path = "v2/reception_details", hasBody = true)
    Single<ReceptionDetailsResponce> editQtyProductReservationDetails(@Field("numero_mvt") String numePro,
                                                                      @Field("code_article") String code,
                                                                      @Field("qte_receptionnee") int qte_receptionnee,
                                                                      @Field("qte_a_receptionner") int qte_a_receptionner);


    /**
     * Both panier deletions share the path and delete_res field. They differ only in that
     * deleteItemDemandeCreation also sends num_res.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "v2/panier", hasBody = true)
    Single<PanierResponse> deleteItemPanier(@Field("type_panier") String type,
                                            @Field("code") String code,
                                            @Field("page_offset") String offest,
                                            @Field("page_count") String pageCount,
                                            @Field("delete_res") String is_delete);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "v2/panier", hasBody = true)
    Single<PanierResponse> deleteItemDemandeCreation(@Field("type_panier") String type,
                                              @Field("code") String code,
                                              @Field("page_offset") String offest,
                                              @Field("page_count") String pageCount,
                                              @Field("num_res") String numRes,
                                              @Field("delete_res") String is_delete);



    /**
     * Lists the articles of one request, paged and filtered by keyword.
     */
    @GET("v2/demande_details")
    Single<DetailsDemandesResponce> getListArticleDemande(@Query("numero_demande") String numero_demand,
                                                          @Query("page_offset") String page_items,
                                                          @Query("page_count") String item_count,
                                                          @Query("keyword") String keyword);


    /**
     * This path is uppercase, unlike v2/panier. Paths go to the server exactly as written here.
     */
    @GET("v2/PANIER_COUNTER")
    Single<PanierCounterResponse> getPanierCounter(@Query("type_panier") String type);

    /**
     * Reception counters are filtered by request type through the same types_demande parameter
     * used by getCounterData.
     */
    @GET("v2/RECEPTION_COUNTER")
    Single<ReceptionCounterResponse> getReceptionCounter(@Query("types_demande") String type);

    /**
     * Receptions page with int offset and count and filter by request type and keyword. The status
     * list is passed as one string.
     */
    @GET("v2/RECEPTION")
    Single<ReceptionsResponce> getReceptionsList(@Query("page_offset") int page_items,
                                                 @Query("page_count") int item_count,
                                                 @Query("types_demande") String type,
                                                 @Query("statuts_mvt") String list_statuts,
                                                 @Query("keyword") String keyword);

    /**
     * Reception details are not paged: the whole movement is requested, narrowed only by keyword.
     */
    @GET("v2/reception_details")
    Single<ReceptionDetailsResponce> getReceptionDetailsList(@Query("numero_mvt") String num_mvt,
                                                             @Query("keyword") String keyword);

    /**
     * Reads a movement's memo. postReceptionMemo below writes one using the same two keys plus the
     * comment.
     */
    @GET("v2/reception_memo")
    Single<PostReceptionMemoResponce> getReceptionMemo(@Query("numero_mvt") String num_mvt,
                                                       @Query("type_mvt") String type_mvt);


    @FormUrlEncoded
    @HTTP(method = "POST", path = "v2/reception_memo", hasBody = true)
    Single<PostReceptionMemoResponce> postReceptionMemo(@Field("numero_mvt") String num_mvt,
                                                        @Field("type_mvt") String type_mvt,
                                                        @Field("commentaire") String commentaire);

    /**
     * Saves reception lines in one JSON body, so the caller serialises the list.
     */
    @POST("v2/reception_details")
    Single<ReceptionDetailsResponce> saveReceptionsList(@Body RequestBody jsonList);

    /**
     * Posts only the movement number, to the RECEPTION path rather than reception_details, and
     * parses the reply as ReceptionDetailsResponce.
     */
    @FormUrlEncoded
    @HTTP(method = "POST", path = "v2/RECEPTION", hasBody = true)
    Single<ReceptionDetailsResponce> saveRecptionDetails(@Field("numero_mvt") String num_mvt);

    /**
     * Targets are paged with int offset and count and have no keyword filter.
     */
    @GET("v2/MES_ARTICLES_CIBLES")
    Single<ArticlesCiblesResponces> getArticlesCibles(@Query("page_offset") int page_items,
                                                      @Query("page_count") int item_count);

    /**
     * Counter for a single target code.
     */
    @GET("v2/mes_articles_counter")
    Single<ArticleCounterResponse> getMesArticleCounter(@Query("code_cible") String code_cible);

    /**
     * Four reads share MES_ARTICLES. This one pages with a keyword and target, the next adds a
     * conforme filter, and the last pages by target code alone; null values drop out of the query.
     */
    @GET("v2/MES_ARTICLES")
    Single<MesArticlesResponce> getMesArticles(@Query("page_offset") int page_items,
                                               @Query("page_count") int item_count,
                                               @Query("keyword") String keyword,
                                               @Query("code_cible") String code_cible);

    @GET("v2/MES_ARTICLES")
    Single<MesArticlesResponce> getMesArticlesNonConforme(@Query("code_cible") String code_cible,
                                                          @Query("conforme") String conforme,
                                                          @Query("page_offset") int page_items,
                                                          @Query("page_count") int item_count);

    @GET("v2/MES_ARTICLES")
    Single<MesArticlesResponce> getMesArticlesByCodeCible(@Query("code_cible") String code_cible,
                                                          @Query("page_offset") int page_items,
                                                          @Query("page_count") int item_count);

    /**
     * Fetches one article sheet by code. searchByWord below parses into the same
     * ArticleInfoResponces from a free word.
     */
    @GET("v2/fiche")
    Single<ArticleInfoResponces> getArticleInfo(@Query("code_article") String code_article);

    @GET("v2/scan")
    Single<ArticleInfoResponces> searchByWord(@Query("word") String word);

    /**
     * Turns a cart into a request: type_res and is_option are ints and the other fields are text.
     * This variant adds commentaire to the fields of sendCardToDemmande.
     */
    @FormUrlEncoded
    @HTTP(method = "POST", path = "v2/demande", hasBody = true)
    Single<PanierResponse> sendCardToDemmandeWithComment(@Field("type_panier") String type,
                                                         @Field("type_res") int type_demande,
                                                         @Field("libelle_res") String libelleReservant,
                                                         @Field("is_option") int is_option,
                                                         @Field("DD_Type") String DD_TYPE,
                                                         @Field("codereservant") String codereservant,
                                                         @Field("libelle_reservant") String libelleRESERVANT,
                                                         @Field("num_res") String num_res,
                                                         @Field("commentaire") String commentaire);

    /**
     * Same fields as sendCardToDemmandeWithComment without commentaire.
     */
    @FormUrlEncoded
    @HTTP(method = "POST", path = "v2/demande", hasBody = true)
    Single<PanierResponse> sendCardToDemmande(@Field("type_panier") String type,
                                              @Field("type_res") int type_demande,
                                              @Field("libelle_res") String libelleReservant,
                                              @Field("is_option") int is_option,
                                              @Field("DD_Type") String DD_TYPE,
                                              @Field("codereservant") String codereservant,
                                              @Field("libelle_reservant") String libelleRESERVANT,
                                              @Field("num_res") String num_res);

    /**
     * Adds destination type, code and label fields to the fields of sendCardToDemmande.
     */
    @FormUrlEncoded
    @HTTP(method = "POST", path = "v2/demande", hasBody = true)
    Single<PanierResponse> sendCardMutationToDemmande(@Field("type_panier") String type,
                                                      @Field("type_res") int type_demande,
                                                      @Field("libelle_res") String libelleReservant,
                                                      @Field("is_option") int is_option,
                                                      @Field("DD_Type") String DD_TYPE,
                                                      @Field("codereservant") String codereservant,
                                                      @Field("libelle_reservant") String libelleRESERVANT,
                                                      @Field("num_res") String num_res,
                                                      @Field("type_destination") String type_destination,
                                                      @Field("code_destination") String code_destination,
                                                      @Field("libelle_destination") String libelle_destination);

    /**
     * ajouterAuPanier, metArticleenVole and metArticleenPerte take a caller-built JSON body and
     * share PanierAddResponse. declarationPanne takes the same kind of body but answers with
     * ApiResponse.
     */
    @POST("v2/PANIER")
    Single<PanierAddResponse> ajouterAuPanier(@Body RequestBody jsonRequest);

    @POST("v2/vol")
    Single<PanierAddResponse> metArticleenVole(@Body RequestBody jsonRequest);

    @POST("v2/perte")
    Single<PanierAddResponse> metArticleenPerte(@Body RequestBody jsonRequest);

    @POST("v2/panne.php")
    Single<ApiResponse> declarationPanne(@Body RequestBody jsonRequest);

}
