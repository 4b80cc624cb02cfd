/*
 * Drives the details screen of a demande: it lists the demande's articles, lets the user change
 * quantities, delete rows, pick dates and a target, and then save or send the demande.
 * listArticleAdapter shows one of two lists. listData holds the demande detail rows loaded page by
 * page by getProductsListDemande, and arrData holds basket rows returned by loadList, sendDate and
 * sendCible. Which list a row click reads depends on the view's page type. initRecycler must run
 * before the other entry points, because it creates the adapter and the tabs they use. Every
 * server call runs on a new thread and handles its result on the Android main thread.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.detailsDemande;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elmetro.winstocks.Adapters.ArticlePanierAdapter;
import com.elmetro.winstocks.Adapters.CatalogueAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.ApiInterface;
import com.elmetro.winstocks.data.network.model.responce.DetailsDemandesResponce;
import com.elmetro.winstocks.data.network.model.responce.PanierResponse;
import com.elmetro.winstocks.ui.activitys.catalogue.listArticles.ListArticlesFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.ArticlesHeaderFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.articles.ArticlesFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.cibleListe.CibleListFragment;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.ui.dialogs.ThreeOptionToDeleteDialog;
import com.elmetro.winstocks.ui.dialogs.Yes_No_Dialog;
import com.elmetro.winstocks.utils.CommonUtils;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

/**
 * Also acts as the adapter's item click listener, registered in initRecycler, so taps on a row's
 * delete button or quantity come back to onArticleItemClick.
 */
public class DetailsDemandePresenter<V extends DetailsDemandeMvpView> extends BasePresenter<V> implements DetailsDemandeMvpPresenter<V>, ArticlePanierAdapter.ItemClickListener {

    /**
     * Built in initRecycler and left null until then; every success handler below calls it, so
     * none of them may run before initRecycler.
     */
    private ArticlePanierAdapter listArticleAdapter;
    private CatalogueAdapter catalogueAdapter;
    /**
     * Basket rows, used when the page type is not ID_TYPE_DEMANDE. Pull-to-refresh and
     * SearchByTerm replace it with a new list; loadList, sendDate and sendCible clear it and
     * refill it from the response.
     */
    private ArrayList<PanierResponse.PanierData> arrData = new ArrayList<>();
    /**
     * Demande detail rows from getProductsListDemande. Its size decides whether saveCart and
     * sendCart may go on, and it feeds the demande count shown in the header.
     */
    private ArrayList<DetailsDemandesResponce.DemandeDetailsModel> listData = new ArrayList<>();
    /**
     * Each pair is a tab's clickable view and its icon. Index 0 is the filter tab and index 1 is
     * the search tab, in the order initTabs adds them.
     */
    private ArrayList<Pair<View, ImageView>> tabs = new ArrayList<>();
    /**
     * selectedTab is -1 when no tab is highlighted. page is the start value sent to the server and
     * moves on by page_count on load-more. total_count and page_count are overwritten from each
     * successful page response.
     */
    private int selectedTab = -1, type_panier, page = 1, page_count = 30, total_count, page_offset;
    /**
     * searchVisible records whether the drop-down panel is open, and onGoingAnime whether a slide
     * animation is running. dataSent is set after a successful save or send and is consumed once
     * by verifyCurrentData.
     */
    private boolean searchVisible = false, onGoingAnime = false, dataSent = false;
    /**
     * Millisecond times of the chosen start and end dates. The pickers compare against them so the
     * range never inverts.
     */
    private long fromStamp = 0, toStamp = 0;
    private String codeDepot = "";
    /**
     * Replaced by whichever picker was opened last; each listener writes into the shared
     * myCalendar.
     */
    DatePickerDialog.OnDateSetListener date;
    /**
     * Shared by both pickers, so each dialog opens on the last day picked in either one. Only
     * year, month and day are ever changed, so its time of day stays the one captured when the
     * presenter was built.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Set by the first onScrolled callback, which is otherwise ignored, so that first callback can
     * never hide the bottom menu.
     */
    private boolean recyclerInitialized = false;


    /**
     * Sets up the screen for the basket type, fills the date fields, attaches the adapter, builds
     * the tabs, loads the first page and registers the refresh and scroll listeners. The adapter
     * is created before getProductsListDemande is called because that call's success handler
     * writes into it.
     */
    @Override
    public void initRecycler() {

        // Cleared on every setup so that a flag left over from an earlier send cannot make
        // verifyCurrentData reset the page again.
        dataSent = false;
        // With no type in the header, type 0 is used. Only the stock button is visible, and it is
        // disabled and faded to 0.4 alpha.
        if (ArticlesHeaderFragment.type_panier == null) {
            type_panier = 0;
            getMvpView().getBtnStock().setVisibility(View.VISIBLE);
            getMvpView().getBtnChantier().setVisibility(View.GONE);
            getMvpView().getBtnMembre().setVisibility(View.GONE);
            ((LinearLayout) getMvpView().getBtnsLayouts()).setWeightSum(3);

            getMvpView().getBtnStock().setEnabled(false);
            getMvpView().getBtnStock().setAlpha(0.4f);

        } else {
            // parseInt throws NumberFormatException if the header holds a value that is not a
            // number.
            type_panier = Integer.parseInt(ArticlesHeaderFragment.type_panier);

            // Type 2 uses a single date. The end field is made INVISIBLE rather than GONE, so it
            // still takes up its space, and the start label is renamed to the return date.
            if (type_panier == 2) {
                getMvpView().getToDateView().setVisibility(View.INVISIBLE);
                getMvpView().getLabelDateFrom().setText("Date retour");
                getMvpView().getBtnStock().setVisibility(View.VISIBLE);
                getMvpView().getBtnChantier().setVisibility(View.GONE);
                getMvpView().getBtnMembre().setVisibility(View.GONE);

                ((LinearLayout) getMvpView().getBtnsLayouts()).setWeightSum(3);

                getMvpView().getImgHome().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_retour_orange));


            } else if (type_panier == 3) {

                // Type 3 shows both dates plus the chantier and membre buttons on a weight sum of
                // 4. Any type other than 2 or 3 leaves these views as the layout set them.
                getMvpView().getToDateView().setVisibility(View.VISIBLE);
                getMvpView().getLabelDateFrom().setText("Date de d\u00e9but");
                getMvpView().getBtnStock().setVisibility(View.GONE);
                getMvpView().getBtnChantier().setVisibility(View.VISIBLE);
                getMvpView().getBtnMembre().setVisibility(View.VISIBLE);
                ((LinearLayout) getMvpView().getBtnsLayouts()).setWeightSum(4);

                getMvpView().getImgHome().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_mutation_bleu));
            }

        }


        // Initialize Data panier date from and To
        Date c = Calendar.getInstance().getTime();
        // Today's date in dd/MM/yyyy. It is used for any date field the view has no stored value
        // for.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c);

        // A non-empty date already kept by the view wins over today. getDateD and getDateF must
        // not return null, or equals throws here.
        if (!getMvpView().getDateD().equals("")) {

            getMvpView().getDateDebut().setText(getMvpView().getDateD());
        } else {

            getMvpView().getDateDebut().setText(formattedDate);
        }
        if (!getMvpView().getDateF().equals("")) {

            getMvpView().getDateFin().setText(getMvpView().getDateF());
        } else {

            getMvpView().getDateFin().setText(formattedDate);
        }
        // Both stamps start at the current time, whatever text the fields show. They only change
        // when a date is picked or when loadList parses the server's dates.
        toStamp = c.getTime();
        fromStamp = c.getTime();

        // The adapter starts on arrData. getProductsListDemande later points it at listData
        // through setListAdapter.
        listArticleAdapter = new ArticlePanierAdapter(arrData, getMvpView().getContext());
        listArticleAdapter.setPresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMvpView().getContext());
        getMvpView().getRvListOfartilcs().setLayoutManager(layoutManager);
        getMvpView().getRvListOfartilcs().setItemAnimator(new DefaultItemAnimator());
        getMvpView().getRvListOfartilcs().setAdapter(listArticleAdapter);
        getMvpView().getRvListOfartilcs().setNestedScrollingEnabled(false);
        listArticleAdapter.setClickListener(this);

        // Must come before any call to onTabSelected, slideUp or slideDown, because those index
        // into tabs.
        initTabs();

        // Loads the first page with no search term. onRefresh then attaches the pull and load-more
        // handlers that call this same loader again.
        getProductsListDemande(getMvpView().getnum_res(),page,null);
        onRefresh();

        // Hides the bottom menu while the list scrolls down and shows it again once scrolling
        // stops.
        getMvpView().getRvListOfartilcs().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (!recyclerInitialized) {
                    recyclerInitialized = true;
                } else {
                    Timber.v("[MyRecycler] Set Bottom Button to Gone");
                    // Only a downward step of more than 10 pixels hides the menu. Upward scrolls
                    // have a negative dy and small steps stay under the threshold.
                    if (dy > 10) {
                        getMvpView().getBottom_menu().setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Whatever hid the menu, it comes back as soon as the list is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getMvpView().getBottom_menu().setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
    }

    /**
     * Runs once after a successful save or send. It asks the view to rebuild its page and then
     * clears the flag, so a second call does nothing.
     */
    @Override
    public void verifyCurrentData() {
        if (dataSent) {
            getMvpView().initPage();
            dataSent = false;
            Timber.i("Data list is empty");
        }
    }

    /**
     * Attaches the pull-to-refresh and load-more handlers to the view's refresh layout.
     */
    private void onRefresh() {

        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pulling starts again from page 1. The page-1 result replaces listData in the
                // success handler, and arrData is swapped for an empty list.
                arrData = new ArrayList<>();
                page = 1;

                getProductsListDemande(getMvpView().getnum_res(),page,null);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more moves on by page_count rows, as the other lists do, and asks for them
                // while some are left; they are then appended to the shown rows.
                page += page_count;
                // Example: with page at 1 and page_count at 30, one load-more moves page to 31. If
                // total_count is 45, 31 is fetched. The next load-more moves page to 61, which is
                // above 45, so only the spinner is stopped.
                if (page <= total_count)
                    getProductsListDemande(getMvpView().getnum_res(),page,null);
                else
                    getMvpView().getRefresh().finishRefreshLoadMore();
            }
        });
    }

    private void initTabs() {
        this.tabs = new ArrayList<>();
        this.tabs.add(new Pair<View, ImageView>(getMvpView().getBtnFiltre(), getMvpView().getImgBtnFiltre()));
        this.tabs.add(new Pair<View, ImageView>(getMvpView().getBtnSearch(), getMvpView().getImgBtnSearch()));
    }


    /**
     * Fetches one page of the demande's rows, 30 at a time, starting at the given page value, with
     * an optional search term. The parameter page shadows the field of the same name, so the
     * success handler tests the requested page and not the presenter's.
     */
    private void  getProductsListDemande(String num_demande, int page, String search ){

        getMvpView().showLoading();
        APIClient
                .getInstance(getMvpView().getContext())
                .getService()
                .getListArticleDemande(num_demande, "" + page, "30", search)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<DetailsDemandesResponce>() {
                    @Override
                    public void onSuccess(DetailsDemandesResponce responce) {

                        // The first page replaces the list and a load-more page is appended.
                        if (page == 1) listData.clear();

                        // The demande count set in the header below is the number of rows loaded,
                        // not total_count.
                        listData.addAll(responce.getData().getList());

                        getMvpView().getMainArticlePresenter().setDemandeCount(listData.size()+ "");
                        // From here on the adapter shows listData.
                        listArticleAdapter.setListAdapter(listData);
                        // total_count comes back as a string and is parsed here. The server's
                        // page_count replaces the step that load-more adds to page.
                        total_count = Integer.parseInt(responce.getPage().getTotal_count());
                        page_offset = responce.getPage().getPage_offset();
                        page_count = responce.getPage().getPage_count();

                        listArticleAdapter.notifyDataSetChanged();

                        // Both refresh spinners are stopped, because the same loader serves
                        // pull-to-refresh and load-more.
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        getMvpView().hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        // Rolls back a failed load-more so it can be retried, but only if no later
                        // request has moved the field since. Example: the field is 31 and the
                        // request for 31 fails, so the field goes back to 1 and the next load-more
                        // asks for 31 again. A failed page 1 changes nothing.
                        if (page > 1 && DetailsDemandePresenter.this.page == page) DetailsDemandePresenter.this.page -= page_count;
                        getMvpView().hideLoading();
                    }
                });
    }

    /**
     * Loads the basket of the given type with page_count rows per page. When the list comes back
     * empty, only the spinners and loader are reset, and the rows, dates and target already shown
     * are kept.
     */
    void loadList(int type_panier,int page, String search) {
        getMvpView().showLoading();
        APIClient
                .getInstance(getMvpView().getContext())
                .getService()
                .getPanier("" + type_panier, ""+page, "" + page_count,search)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<PanierResponse>() {
                    @Override
                    public void onSuccess(PanierResponse response) {
                        // hideLoading is called here and again at the end of this handler; both
                        // calls run on a non-empty response.
                        getMvpView().hideLoading();
                        if(response.getData().getList().size() != 0)
                        {
                            if(response.getData().getDate_du() != null) {
                                // The server date arrives as yyyy-MM-dd and is shown as
                                // dd/MM/yyyy, then parsed back to set fromStamp. If that parse
                                // fails, fromStamp falls back to now while the text stays as
                                // formatted.
                                String startDate= CommonUtils.getFormattedData(response.getData().getDate_du(), "yyyy-MM-dd", "dd/MM/yyyy");
                                getMvpView().getDateDebut().setText(startDate);
                                SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    Date c=f.parse(startDate);
                                    fromStamp = c.getTime();
                                } catch (ParseException e) {
                                    Timber.i("Setting default Date to current");
                                    Date called = Calendar.getInstance().getTime();
                                    fromStamp = called.getTime();
                                    getMvpView().getDateDebut().setText(startDate);
                                }

                            }
                            if(response.getData().getDate_au() != null) {
                                // Same path for the end date and toStamp.
                                String endDate= CommonUtils.getFormattedData(response.getData().getDate_au(), "yyyy-MM-dd", "dd/MM/yyyy");
                                getMvpView().getDateFin().setText(endDate);
                                SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");

                                try {
                                    Date c=f.parse(endDate);
                                    toStamp = c.getTime();
                                } catch (ParseException e) {
                                    Timber.i("Setting default Date to current");
                                    Date called = Calendar.getInstance().getTime();
                                    toStamp = called.getTime();
                                    getMvpView().getDateFin().setText(endDate);
                                }

                            }
                        // The target code and label are set from the reservant even when it is
                        // null. The type 2 branch below can then replace both with the depot code.
                        getMvpView().setCodeCible(response.getData().getCodereservant());
                            getMvpView().setLibelCible(response.getData().getLibelle_reservant());
                        if(response.getData().getCodereservant() != null)
                        {
                            getMvpView().getLbCodePanier().setVisibility(View.VISIBLE);
                            getMvpView().getIconChantPanel().setVisibility(View.VISIBLE);
                            getMvpView().getLbCodePanier().setText(response.getData().getCodereservant());

                            // The icon depends on libelle_res: "chantier" or "personnel". Any
                            // other value leaves the previous icon in place. This line needs
                            // libelle_res to be non-null whenever a reservant is present.
                            if(response.getData().getLibelle_res().equals("chantier"))
                            getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_chantier_bleu));
                            else if(response.getData().getLibelle_res().equals("personnel"))
                                getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_personne));
                        }
                        else {
                            getMvpView().getLbCodePanier().setVisibility(View.INVISIBLE);
                            getMvpView().getIconChantPanel().setVisibility(View.INVISIBLE);

                            // A return basket with no reservant uses the depot code as both target
                            // code and label and shows the green home icon. The code label is made
                            // visible again, but its text is not set in this branch.
                            if(response.getData().getType_panier().equals("2") ) {
                                getMvpView().setCodeCible(response.getData().getCode_depot_panier());
                                getMvpView().setLibelCible(response.getData().getCode_depot_panier());

                                getMvpView().getLbCodePanier().setVisibility(View.VISIBLE);
                                getMvpView().getIconChantPanel().setVisibility(View.VISIBLE);
                                getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_home_green));

                            }
                        }
                        // A null type_res leaves the view's previous target type unchanged.
                        if(response.getData().getType_res() != null)
                        getMvpView().setTypeCible(response.getData().getType_res());

                        // Called after all the target setters above, so the view redraws from the
                        // final values.
                        getMvpView().updateCibleView();

                        // arrData is cleared and refilled rather than replaced, and the adapter is
                        // then pointed back at it.
                        arrData.clear();
                        arrData.addAll(response.getData().getList());

                        listArticleAdapter.setListAdapter(arrData);
                        listArticleAdapter.notifyDataSetChanged();

                        // Keeps the header counter in step with the new basket content.
                        getMvpView().getMainArticlePresenter().updateHeaderCounter();
                    }
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        getMvpView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        getMvpView().hideLoading();
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                    }
                });
    }

    @Override
    public void navToListDepots() {
        // Opens the depot picker. It relies on newInstance giving the fragment a non-null argument
        // bundle, which is filled in place before the main presenter swaps the page. The chantier
        // and member variants below differ only in title and cible_type.
        CibleListFragment cibleListFragment = CibleListFragment.newInstance();
        cibleListFragment.setMainPresenter(getMvpView().getMainArticlePresenter());
        Bundle args = cibleListFragment.getArguments();
        args.putString("title", "D\u00e9p\u00f4ts");
        args.putString("cible_type", "depot");
        getMvpView().getMainArticlePresenter().changePageFragment(cibleListFragment);
    }

    @Override
    public void navToListChantiers() {
        // Same path with the "chantier" target type.
        CibleListFragment chantierFragment = CibleListFragment.newInstance();
        chantierFragment.setMainPresenter(getMvpView().getMainArticlePresenter());
        Bundle args = chantierFragment.getArguments();
        args.putString("title", "Chantier");
        args.putString("cible_type", "chantier");
        getMvpView().getMainArticlePresenter().changePageFragment(chantierFragment);
    }

    @Override
    public void navToListMembers() {
        // Same path with the "personnel" target type.
        CibleListFragment cibleListFragment = CibleListFragment.newInstance();
        cibleListFragment.setMainPresenter(getMvpView().getMainArticlePresenter());
        Bundle args = cibleListFragment.getArguments();
        args.putString("title", "Personnel");
        args.putString("cible_type", "personnel");
        getMvpView().getMainArticlePresenter().changePageFragment(cibleListFragment);
    }

    @Override
    public void navToListArticles() {
        ListArticlesFragment listArticleFragment = ListArticlesFragment.newInstance();
        Bundle args = listArticleFragment.getArguments();
        args.putString("title", "Liste des articles");
    }

    @Override
    public void navToListCatalogues() {
        // The current target code and demande type are passed along, so the article list opened
        // here is filtered for this demande.
        ArticlesFragment listCatalogFragment = ArticlesFragment.newInstance();
        listCatalogFragment.setMainPresenter(getMvpView().getMainArticlePresenter());
        Bundle args = listCatalogFragment.getArguments();
        args.putString("title", "Mes Articles");
        args.putString("filter_cible", getMvpView().getCodeCible());
        args.putString("type_demande",getMvpView().getTypeDemande());
        getMvpView().getMainArticlePresenter().changePageFragment(listCatalogFragment);
    }

    @Override
    public void redirectToMesDemandes() {
        // Resetting to NORMAL_MODE means that later calls to sendDate, sendCible and
        // deleteProductFromCarte no longer reach the server, because each one checks for
        // RESERVATION_CREATION_EDIT_MODE.
        MainArticlesActivity.FLAG_EDIT_MODE = Constants.NORMAL_MODE;
        getMvpView().getMainArticlePresenter().redirectToMesDemandes();
    }

    @Override
    public void removeBtnPressed() {
        // On a demande page there are three choices. Supprimer sends del_reservation "OUI", which
        // removes the demande and leads back to the list. Vider sends "NON", which empties it.
        // Annuler does nothing. A null article code means every article is affected.
        if(getMvpView().getPage_type()== DetailsDemandeFragment.ID_TYPE_DEMANDE) {
            ThreeOptionToDeleteDialog threeOptionToDeleteDialog = new ThreeOptionToDeleteDialog(getMvpView().getContext(), "Attention !", "Veuillez confirmer l'une des actions suivantes :");
            threeOptionToDeleteDialog.setListener(new ThreeOptionToDeleteDialog.ThreeOptionListener() {
                @Override
                public void onDialogSupprimerClick() {

                    deleteProductFromCarte("" + type_panier, null, getMvpView().getnum_res(),"OUI");

                }

                @Override
                public void onDialogAnnulerClick() {


                }

                @Override
                public void onDialogViderClick() {
                    deleteProductFromCarte("" + type_panier, null, getMvpView().getnum_res(),"NON");

                }
            });
            threeOptionToDeleteDialog.show();
        }else{

            // On other page types a plain yes/no dialog is shown, and confirming clears all
            // articles by passing a null article code.
            Yes_No_Dialog yes_no_dialog = new Yes_No_Dialog(getMvpView().getContext(), "Attention !", "Vous voulez supprimer tous les articles?");
            yes_no_dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                @Override
                public void onDialogPositiveClick() {

                    if(getMvpView().equals("demande")){
                        deleteProductFromCarte("" + type_panier, null, getMvpView().getnum_res(),"OUI");
                    }else
                    deleteProductFromCarte("" + type_panier, null, getMvpView().getnum_res(),"NON");
                }
                @Override
                public void onDialogNegativeClick() {
                }
            });
            yes_no_dialog.show();
        }
    }


    /**
     * Toggles a tab. The previously highlighted tab is reset first. A different p is then
     * highlighted, with the gradient for tab 0 and the arc shape for the others, plus a white icon
     * tint. Passing the tab already selected deselects it. Example: selectedTab 1 and p 1 clears
     * tab 1 and leaves selectedTab at -1. Any exception, such as an index outside tabs, is caught
     * and printed.
     */
    @Override
    public void onTabSelected(int p) {
        try {
            if (selectedTab != -1) {
                this.tabs.get(selectedTab).first.setBackgroundResource(0);
                this.tabs.get(selectedTab).second.setColorFilter(null);
            }
            if (selectedTab != p) {

                if (p != 0) {
                    this.tabs.get(p).first.setBackgroundResource(R.drawable.green_shape_arc);

                } else {
                    this.tabs.get(p).first.setBackgroundResource(R.drawable.vertical_green_gradient);
                }
                this.tabs.get(p).second.setColorFilter(getMvpView().getContext().getResources().getColor(R.color.white));
                this.selectedTab = p;

            } else {
                this.selectedTab = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDropBar(int search_mode, int target_mode) {
        // Mode 0 shows the filter panel and mode 1 shows the search panel and opens the keyboard
        // on its field. The panel's content is switched before the open or close decision below.
        if (search_mode == 0) {
            getMvpView().getFilterLayout().setVisibility(View.VISIBLE);
            getMvpView().getSearchLayout().setVisibility(View.GONE);

        } else if (search_mode == 1) {
            getMvpView().getFilterLayout().setVisibility(View.GONE);
            getMvpView().getSearchLayout().setVisibility(View.VISIBLE);
            KeyboardUtils.showSoftInput(getMvpView().getRechercheET(), getMvpView().getContext());
        }
        // A closed panel slides down and is marked open.
        if (!searchVisible) {
            slideDown(getMvpView().getDropDownView());
            searchVisible = !searchVisible;
        } else {
            // The context is cast to MainArticlesActivity to hide the keyboard, so any other kind
            // of context throws ClassCastException.
            KeyboardUtils.hideSoftInput((MainArticlesActivity) getMvpView().getContext());
            // While the panel is open, it closes only when target_mode matches the tab selected at
            // the time of this call. Otherwise it stays open and slides down again with the new
            // content.
            if (selectedTab == target_mode) {
                slideUp(getMvpView().getDropDownView());
                searchVisible = !searchVisible;
            } else {
                slideDown(getMvpView().getDropDownView());
            }
        }

    }

    /**
     * Opens a picker for the start date, starting on the day in myCalendar. The minimum date is
     * the current time, so past days cannot be chosen.
     */
    @Override
    public void changeDateDebut() {

        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Only the day fields change, so the stamp keeps myCalendar's time of day.
                // Example: right after setup, picking today for the start gives a time no later
                // than the toStamp set in initRecycler, so the end field is left alone unless the
                // two times are equal.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                long actual_stamp = myCalendar.getTime().getTime();
                String myFormat = "dd/MM/yyyy";

                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                String date = (sdf.format(myCalendar.getTime()));
                getMvpView().getDateDebut().setText(date);
                // The end field is pushed to the new start date when the new start is at or after
                // toStamp, so the shown range never inverts. fromStamp always takes the new start,
                // and toStamp follows it when the end field is pushed.
                fromStamp = actual_stamp;
                if (actual_stamp >= toStamp) {
                    toStamp = actual_stamp;
                    getMvpView().getDateFin().setText((date));
                }

            }

        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(getMvpView().getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // The minimum date is set just below the current time in milliseconds.
        long now = System.currentTimeMillis() - 1;
        datePickerDialog.getDatePicker().setMinDate(now);
        datePickerDialog.show();

    }

    /**
     * Opens a picker for the end date with the same start day and minimum as the start picker.
     */
    @Override
    public void changeDateFin() {

        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                long actual_stamp = myCalendar.getTime().getTime();
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

                // A picked end before fromStamp is dropped without any message. Example: picking
                // the day before the start leaves both the field and toStamp unchanged.
                if (actual_stamp >= fromStamp) {
                    toStamp = actual_stamp;
                    getMvpView().getDateFin().setText((sdf.format(myCalendar.getTime())));
                }
            }

        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(getMvpView().getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        long now = System.currentTimeMillis() - 1;
        datePickerDialog.getDatePicker().setMinDate(now);
        datePickerDialog.show();
    }

    /**
     * Saves the demande after a confirmation, but only when it has rows. The message depends on
     * the header type. The request passes 2 as its fourth argument, where sendCart passes 1. A
     * mutation (type 3) goes through its own endpoint with extra fields, and every other type uses
     * sendCardToDemmande.
     */
    @Override
    public void saveCart() {

        if (listData.size() != 0) {

            String title_message = "Souhaitez-vous envoyer cette demande au magasin\u00a0?";
            if (ArticlesHeaderFragment.type_panier.equals("2")) {
                // The first ten characters of the start field are reformatted with yyyy-MM-dd as
                // the input pattern. Text shorter than ten characters makes substring throw
                // StringIndexOutOfBoundsException.
                title_message = "Souhaitez-vous enregistrer cette demande de retour au magasin\u00a0? \nDate de retour\u00a0: " + CommonUtils.getFormattedData(getMvpView().getDateDebut().getText().toString().substring(0, 10), "yyyy-MM-dd", "dd/MM/yyyy") ;
            }
            else if(ArticlesHeaderFragment.type_panier.equals("3"))
            {

                title_message = "Souhaitez-vous enregistrer cette demande de mutation ? \nDate de mutation : " + CommonUtils.getFormattedData(getMvpView().getDateDebut().getText().toString().substring(0, 10), "yyyy-MM-dd", "dd/MM/yyyy");


            }

            Yes_No_Dialog yes_no_dialog = new Yes_No_Dialog(getMvpView().getContext(), "Enregistrer !", title_message);
            yes_no_dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                @Override
                public void onDialogPositiveClick() {

                    ApiInterface api = APIClient.getInstance(getMvpView().getContext()).getService();


                    if (ArticlesHeaderFragment.type_panier.equals("3")) {
                        // The fixed arguments are passed exactly as written; only the header type,
                        // the target values and num_res come from state.
                        api
                                .sendCardMutationToDemmande(ArticlesHeaderFragment.type_panier,getMvpView().getTypeCibleInt(),getMvpView().getTypeCible(), 2,ArticlesHeaderFragment.type_panier, "GRC01","",getMvpView().getnum_res() ,getMvpView().getTypeCibleInt()+ "", getMvpView().getCodeCible(),getMvpView().getLibelCible())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableSingleObserver<PanierResponse>() {
                                    @Override
                                    public void onSuccess(PanierResponse response) {
                                        // On success the rows are cleared and dataSent is set, so
                                        // verifyCurrentData resets the page when this screen is
                                        // used again. Then it redirects, which also switches back
                                        // to normal mode.
                                        listData.clear();
                                        listArticleAdapter.notifyDataSetChanged();
                                        getMvpView().hideLoading();
                                        dataSent = true;
                                        redirectToMesDemandes();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed save only logs the error and hides the loader.
                                        // The rows and the dialog choice are not kept or retried.
                                        Timber.e(e);
                                        getMvpView().hideLoading();
                                    }
                                });

                    } else {
                        api.sendCardToDemmande(ArticlesHeaderFragment.type_panier,getMvpView().getTypeCibleInt(),getMvpView().getTypeCible(), 2,ArticlesHeaderFragment.type_panier, getMvpView().getCodeCible(),getMvpView().getLibelCible(),getMvpView().getnum_res())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableSingleObserver<PanierResponse>() {
                                    @Override
                                    public void onSuccess(PanierResponse response) {
                                        listData.clear();
                                        listArticleAdapter.notifyDataSetChanged();
                                        getMvpView().hideLoading();
                                        dataSent = true;
                                        redirectToMesDemandes();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.e(e);
                                        getMvpView().hideLoading();
                                    }
                                });


                    }

                }

                @Override
                public void onDialogNegativeClick() {
                }
            });
            yes_no_dialog.show();
        } else {

            // With no rows, a single-button alert explains that an article must be added first,
            // and OK just dismisses it.
            Yes_No_Dialog alert = new Yes_No_Dialog(getMvpView().getContext(), "Message", "Vous devez ajouter un article \u00e0 la liste pour pouvoir enregistrer le bon.", "OK");
            alert.setListener(new Yes_No_Dialog.YesNoListener() {
                @Override
                public void onDialogPositiveClick() {
                    alert.dismiss();
                }

                @Override
                public void onDialogNegativeClick() {

                }
            });

            alert.show();
        }
    }

    /**
     * Sends the demande for good after a confirmation. The request passes 1 as its fourth argument
     * and always goes through sendCardToDemmande, including for mutations. For types other than 2
     * and 3 the confirmation message is empty.
     */
    @Override
    public void sendCart() {

        if (listData.size() != 0) {
            String title_message = "";
            if (ArticlesHeaderFragment.type_panier.equals("2")) {

                title_message = "Souhaitez-vous enregistrer cette demande retour au magasin\u00a0? \nDate de retour\u00a0: " + CommonUtils.getFormattedData(getMvpView().getDateDebut().getText().toString().substring(0, 10), "yyyy-MM-dd", "dd/MM/yyyy") + "\n Attention cette demande de retour ne sera plus modifiable. ";
            }
            else if(ArticlesHeaderFragment.type_panier.equals("3"))
            {

                // For a mutation, the message also shows the end field, read the same way as the
                // start: its first ten characters taken as yyyy-MM-dd.
                title_message = "Souhaitez-vous enregistrer cette demande de mutation ? \nDate de mutation : " + CommonUtils.getFormattedData(getMvpView().getDateDebut().getText().toString().substring(0, 10), "yyyy-MM-dd", "dd/MM/yyyy")+"\nDate de retour pr\u00e9vue :" +  CommonUtils.getFormattedData(getMvpView().getDateFin().getText().toString().substring(0, 10), "yyyy-MM-dd", "dd/MM/yyyy")+"\nAttention cette demande de mutation ne sera plus modifiable.";
            }

            Yes_No_Dialog yes_no_dialog = new Yes_No_Dialog(getMvpView().getContext(), "Envoyer !", title_message);
            yes_no_dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                @Override
                public void onDialogPositiveClick() {
                    // The loader is shown only after confirmation, and both result paths hide it
                    // again.
                    getMvpView().showLoading();
                    APIClient
                            .getInstance(getMvpView().getContext())
                            .getService()
                            .sendCardToDemmande(ArticlesHeaderFragment.type_panier,getMvpView().getTypeCibleInt(),getMvpView().getTypeCible(), 1,ArticlesHeaderFragment.type_panier,getMvpView().getCodeCible(),getMvpView().getLibelCible(),getMvpView().getnum_res())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableSingleObserver<PanierResponse>() {
                                @Override
                                public void onSuccess(PanierResponse response) {
                                    // Same success path as saveCart: clear the rows, set dataSent,
                                    // then redirect.
                                    listData.clear();
                                    listArticleAdapter.notifyDataSetChanged();
                                    getMvpView().hideLoading();
                                    dataSent = true;
                                    redirectToMesDemandes();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e);
                                    getMvpView().hideLoading();
                                }
                            });
                }

                @Override
                public void onDialogNegativeClick() {
                }
            });
            yes_no_dialog.show();
        } else {

            Yes_No_Dialog alert = new Yes_No_Dialog(getMvpView().getContext(), "Message", "Vous devez ajouter un article \u00e0 la liste pour pouvoir enregistrer le bon.", "OK");
            alert.setListener(new Yes_No_Dialog.YesNoListener() {
                @Override
                public void onDialogPositiveClick() {
                    alert.dismiss();
                }

                @Override
                public void onDialogNegativeClick() {

                }
            });

            alert.show();
        }
    }

    /**
     * Closes the drop-down and deselects the current tab; passing selectedTab back to
     * onTabSelected always ends with no tab selected. Only in creation edit mode are both date
     * texts posted as shown, in dd/MM/yyyy, and the basket rows replaced from the response.
     */
    @Override
    public  void sendDate(){

        slideUp(getMvpView().getDropDownView());

        getMvpView().showLoading();
        onTabSelected(selectedTab);
        ApiInterface api = APIClient.getInstance(getMvpView().getContext()).getService();

            // Outside creation edit mode nothing is sent and the loader is only hidden again.
            if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE))
                api.editDemandeEnCreationDate("dates",type_panier + "", getMvpView().getDateDebut().getText().toString(), getMvpView().getDateFin().getText().toString(), getMvpView().getnum_res())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableSingleObserver<PanierResponse>() {
                            @Override
                            public void onSuccess(PanierResponse response) {
                                getMvpView().hideLoading();
                                arrData.clear();
                                arrData.addAll(response.getData().getList());
                                listArticleAdapter.setListAdapter(arrData);
                                listArticleAdapter.notifyDataSetChanged();

                                // The header counter is refreshed after the rows are replaced from
                                // the edit response.
                                getMvpView().getMainArticlePresenter().updateHeaderCounter();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e);
                                getMvpView().hideLoading();
                            }
                        });
            else
                getMvpView().hideLoading();
    }

    /**
     * Fades the panel out and returns it to translation 0 at the default duration, then makes it
     * INVISIBLE. Any running animation on the drop-down is cancelled first so the two listeners do
     * not overlap.
     */
    private void slideUp(final View view) {

        if (this.onGoingAnime) {
            getMvpView().getDropDownView().animate().cancel();
        }
        this.onGoingAnime = true;
        view.animate().translationY(0).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.INVISIBLE);

                // When the animation ends, the filter tab's highlight is cleared unless that tab
                // is the selected one. Both slide directions do this.
                if (selectedTab != 0) {
                    tabs.get(0).first.setBackgroundResource(0);
                    tabs.get(0).second.setColorFilter(null);
                }
                onGoingAnime = false;
            }
        });
    }

    /**
     * Makes the panel visible at alpha 0 and then, over 500 ms, fades it in and moves it down by
     * its own height.
     */
    private void slideDown(final View view) {

        if (onGoingAnime) {
            getMvpView().getDropDownView().animate().cancel();
        }

        this.onGoingAnime = true;

        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);


        view.animate().translationY(view.getHeight()).alpha(1.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (selectedTab != 0) {
                    tabs.get(0).first.setBackgroundResource(0);
                    tabs.get(0).second.setColorFilter(null);
                }
                onGoingAnime = false;
            }
        });
    }

    @Override
    public void redirectToInfoArticle(String codeArticle) {

    }

    /**
     * Reads the tapped row from listData on demande pages and from arrData otherwise, so position
     * must be valid in that list. The delete button asks for confirmation first, and a null
     * article code is sent as "". The quantity opens the edit dialog unless the row's gestion is
     * "U"; a null gestion would throw on equals.
     */
    @Override
    public void onArticleItemClick(View v, int position) {

        if(getMvpView().getPage_type()== DetailsDemandeFragment.ID_TYPE_DEMANDE) {
            DetailsDemandesResponce.DemandeDetailsModel p = listData.get(position);
            switch (v.getId()) {

                case R.id.delete_btn:

                    Yes_No_Dialog yes_no_dialog = new Yes_No_Dialog(getMvpView().getContext(), "Attention !", getMvpView().getContext().getString(R.string.Confirmer_la_suppression_de_cette_adresse));
                    yes_no_dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                        @Override
                        public void onDialogPositiveClick() {

                            String code_articel = p.getCode_article() == null ? "" : p.getCode_article();
                            // A demande row is deleted with a null del_reservation, so the success
                            // handler stays on this screen.
                            deleteProductFromCarte("" + type_panier, code_articel, getMvpView().getnum_res(), null);
                        }

                        @Override
                        public void onDialogNegativeClick() {
                        }
                    });
                    yes_no_dialog.show();

                    break;
                case R.id.qtyValue:
                    if (!p.getGestion().equals("U"))
                        showEditQtyDialog(p.getQte_reservee(), position);
                    break;
                default:
                    break;
            }
        }else{

            PanierResponse.PanierData article = arrData.get(position);
            switch (v.getId()) {

                case R.id.delete_btn:

                    Yes_No_Dialog yes_no_dialog = new Yes_No_Dialog(getMvpView().getContext(), "Attention !", getMvpView().getContext().getString(R.string.Confirmer_la_suppression_de_cette_adresse));
                    yes_no_dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                        @Override
                        public void onDialogPositiveClick() {

                            String code_articel = article.getCode_article() == null ? "" : article.getCode_article();
                            // A basket row is deleted with "NON", which also keeps the user on
                            // this screen.
                            deleteProductFromCarte("" + type_panier, code_articel, getMvpView().getnum_res(), "NON");
                        }

                        @Override
                        public void onDialogNegativeClick() {
                        }
                    });
                    yes_no_dialog.show();

                    break;
                case R.id.qtyValue:
                    if (!article.getGestion().equals("U"))
                        showEditQtyDialog(article.getQte_panier(), position);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Shows a custom quantity dialog. It cannot be cancelled, so only the close and validate
     * buttons dismiss it.
     */
    private void showEditQtyDialog(String qty, int position) {

        Dialog add_qty_dialog = new Dialog(getMvpView().getContext());
        add_qty_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        add_qty_dialog.setCancelable(false);
        add_qty_dialog.setContentView(R.layout.dialog_qty_article);
        add_qty_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EditText eTqty = (EditText) add_qty_dialog.findViewById(R.id.qtyET);
        // The quantity text is parsed as a double and cut to an int, so "2.75" is shown as 2. Text
        // that is not a number throws NumberFormatException.
        eTqty.setText("" + (int) Double.parseDouble(qty));

        add_qty_dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_qty_dialog.dismiss();
            }
        });
        add_qty_dialog.findViewById(R.id.btnPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the typed text through CommonUtils.verifyIntegerStr and adds one.
                int actval = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                int newval = actval + 1;
                eTqty.setText("" + newval);
            }
        });


        add_qty_dialog.findViewById(R.id.btnMoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int actval = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                // The minus button stops at zero: 3 becomes 2, and 0 stays 0.
                int newval = actval > 0 ? actval - 1 : actval;
                eTqty.setText("" + newval);
            }
        });


        add_qty_dialog.findViewById(R.id.btn_valide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The typed text is read the same way as by the plus and minus buttons. The row is
                // looked up at the moment of validation in the list matching the page type.
                int qt = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                if (getMvpView().getPage_type() == DetailsDemandeFragment.ID_TYPE_DEMANDE)
                    editqtyProductIntoCart(listData.get(position).getCode_article(), qt, type_panier,listData.get(position).getGestion());
                else
                    editqtyProductIntoCart(arrData.get(position).getCode_article(), qt, type_panier,arrData.get(position).getGestion());
                // The dialog closes right away, without waiting for the server to answer.
                add_qty_dialog.dismiss();
            }
        });

        add_qty_dialog.show();
    }

    /**
     * Sends the new quantity together with num_res and the fixed strings "1" and "30" as written.
     * On success it reloads page 1 of the demande. The notify call just after that runs before the
     * reload has answered. A failure is only logged.
     */
    private void editqtyProductIntoCart(String code_article, int qt, int typePanier,String gestion) {

        APIClient
                .getInstance(getMvpView().getContext())
                .getService()
                .editqtyProductIntoCart(typePanier + "", code_article, qt, gestion,"1", "30", getMvpView().getnum_res())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<PanierResponse>() {
                    @Override
                    public void onSuccess(PanierResponse response) {
                        getProductsListDemande(getMvpView().getnum_res(),1,null);
                        listArticleAdapter.notifyDataSetChanged();

                        getMvpView().getMainArticlePresenter().updateHeaderCounter();
                    }


                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }
                });
    }

    /**
     * Deletes one article, or all of them when code_article is null, and only in
     * RESERVATION_CREATION_EDIT_MODE. In any other mode nothing is sent and the user gets no
     * feedback. No loader is shown, and a failure is only logged.
     */
    private void deleteProductFromCarte(String typePanier, String code_article, String demandeCode, String del_reservation) {


        ApiInterface api = APIClient.getInstance(getMvpView().getContext()).getService();
        if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE))
            api.deleteItemDemandeCreation("" + typePanier, code_article,"1", "30",demandeCode,del_reservation)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse response) {


                            // The reload uses the demande code given to this method, and being
                            // page 1 it replaces listData.
                            getProductsListDemande(demandeCode,1,null);
                            // "OUI" removes the whole demande, so the user is sent back to the
                            // demande list, in normal mode as after a save. null and "NON" stay on this screen.
                            if(del_reservation!=null && del_reservation.equals("OUI")){
                                redirectToMesDemandes();
                            }
                            // Runs after the reload is started, so the counter may update before
                            // the new rows arrive.
                            getMvpView().getMainArticlePresenter().updateHeaderCounter();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                        }
                    });
    }

    /**
     * Like sendDate, it closes the drop-down and deselects the tab. Only in creation edit mode
     * does it post the chosen target with num_res and replace the basket rows from the response;
     * otherwise it only hides the loader again.
     */
    @Override
    public void sendCible(String code_cible, String libelCible, String typeRes,String type_res_int) {

        slideUp(getMvpView().getDropDownView());
        getMvpView().showLoading();
        onTabSelected(selectedTab);

        ApiInterface api = APIClient.getInstance(getMvpView().getContext()).getService();

        if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE)) {
            api.editDemandeEnCreationCible("chantier",ArticlesHeaderFragment.type_panier, code_cible,libelCible, typeRes,type_res_int, getMvpView().getnum_res())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse response) {
                            getMvpView().hideLoading();
                            arrData.clear();
                            arrData.addAll(response.getData().getList());
                            listArticleAdapter.setListAdapter(arrData);
                            listArticleAdapter.notifyDataSetChanged();

                            // The header counter is refreshed once the basket rows come from the
                            // response.
                            getMvpView().getMainArticlePresenter().updateHeaderCounter();

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                            getMvpView().hideLoading();
                        }
                    });

        } else {
            getMvpView().hideLoading();
        }

    }

    /**
     * Starts a search from page 1. The page-1 result replaces listData, and arrData is swapped for
     * an empty list.
     */
    @Override
    public void SearchByTerm(String str) {
        arrData =new ArrayList<>();
        page = 1;
        getProductsListDemande(getMvpView().getnum_res(),page,str);
    }


}
