/*
 * Shows the lines of a cart or of a request being edited in a RecyclerView, and drives every
 * change the user makes to them. The static MainArticlesActivity.FLAG_EDIT_MODE picks the source.
 * In normal mode rows come from getPanier into arrData. Otherwise they come from
 * getListArticleDemande into listData for the view's request number. initRecycler must run first,
 * because it builds the adapter, the tab pairs and the refresh listener that every later method
 * relies on. Quantity edits, deletes, target and date changes each call a service and then rebuild
 * or reload the rows. Save and send post the whole cart, set dataSent and redirect to the request
 * list.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.reservation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
 * Acts both as the screen's presenter and as the row click listener of its adapter, so
 * onArticleItemClick receives the clicks on every row's delete and quantity views.
 */
public class PanierArticlePresenter<V extends PanierArticleMvpView> extends BasePresenter<V> implements PanierArticleMvpPresenter<V>, ArticlePanierAdapter.ItemClickListener {

    /**
     * Built in initRecycler and shared by both modes; it is rebound to arrData or listData with
     * setListAdapter depending on which loader answered last.
     */
    private ArticlePanierAdapter listArticleAdapter;
    private CatalogueAdapter catalogueAdapter;

    /**
     * Cart rows in normal mode. loadList appends to it, and most service answers clear it and
     * refill it in place. Refresh and search replace the instance, so the adapter must be rebound
     * to see the new one.
     */
    private ArrayList<PanierResponse.PanierData> arrData = new ArrayList<>();

    /**
     * Rows of the request being edited. It is only cleared when a page-1 answer arrives, and it is
     * cleared in place after a successful save or send.
     */
    private ArrayList<DetailsDemandesResponce.DemandeDetailsModel> listData = new ArrayList<>();

    /**
     * Button view and icon of each drop-down tab, filter at index 0 and search at index 1 as
     * initTabs builds them; selectedTab indexes into this list, with -1 meaning no tab.
     */
    private ArrayList<Pair<View,ImageView>> tabs = new ArrayList<>();
    private int selectedTab = -1;
    /**
     * Integer copy of the static ArticlesHeaderFragment.type_panier string, or 0 when that string
     * is null. The code treats 2 as a return and 3 as a mutation.
     */
    private int type_panier;
    /**
     * page is the first row to fetch. It starts at 1 and grows by page_count on each load-more.
     * total_count is the server's row count and bounds that growth.
     */
    private int page = 1, total_count;
    private int page_offset;
    /**
     * Rows per page sent by loadList; every answer of getProductsListDemande overwrites it with
     * the server's page_count, which then also sets the load-more step.
     */
    private int page_count = 30;

    /**
     * True while the drop-down is slid down; showDropBar flips it only when it actually slides the
     * panel down from hidden or up to hidden.
     */
    private boolean searchVisible = false;
    /**
     * Replaced each time a date picker opens, so it holds the listener of the last picker shown.
     */
    DatePickerDialog.OnDateSetListener date ;

    /**
     * Set while a slide animation runs so the next slide cancels it before starting; each
     * animation's end callback clears it.
     */
    private boolean onGoingAnime = false;

    /**
     * Set after a successful save or send; verifyCurrentData consumes it to rebuild the page once.
     */
    private boolean dataSent = false;

    /**
     * Shared by both pickers: it keeps the last picked day, which is also the day the next picker
     * opens on. Its time of day stays the one at creation, so both stamps compare at that same
     * hour.
     */
    Calendar myCalendar = Calendar.getInstance();

    /**
     * Epoch milliseconds of the start and end dates shown. The pickers use them to keep the end
     * date on or after the start date.
     */
    private long fromStamp = 0, toStamp = 0;
    private String codeDepot = "";


    /**
     * False until the first scroll event, which only flips it, so the bottom menu can't be hidden
     * by the event fired when the list first lays out.
     */
    private boolean recyclerInitialized = false;

    /**
     * Sets up the screen for the current cart type and fills the list. It hides the buttons and
     * dates that do not apply to the type, shows today or the view's given dates, builds the
     * adapter and tabs, then starts the first load for the current mode. Finally it wires the
     * refresh and scroll listeners.
     */
    @Override
    public void initRecycler()
    {

        // A fresh setup starts with no pending send, so verifyCurrentData won't rebuild the page
        // again right after this.
        dataSent = false;

        // No cart type yet: the cart counts as type 0. Only the stock button stays visible,
        // disabled and drawn at 40% opacity, over a three-weight button row.
        if (ArticlesHeaderFragment.type_panier == null)
        {
            type_panier = 0;

            getMvpView().getBtnStock().setVisibility(View.VISIBLE);
            getMvpView().getBtnChantier().setVisibility(View.GONE);
            getMvpView().getBtnMembre().setVisibility(View.GONE);
            ((LinearLayout) getMvpView().getBtnsLayouts()).setWeightSum(3);

            getMvpView().getBtnStock().setEnabled(false);
            getMvpView().getBtnStock().setAlpha(0.4f);
        }
        else
        {

            // Integer.parseInt throws NumberFormatException on a non-numeric type string. Types
            // other than 2 and 3 keep the buttons, dates and icon as the layout has them.
            type_panier = Integer.parseInt(ArticlesHeaderFragment.type_panier);

            if (type_panier == 2) // retour
            {
                // A return carries a single date, so the end date block is hidden but keeps its
                // space (INVISIBLE), and the start label is renamed.
                getMvpView().getToDateView().setVisibility(View.INVISIBLE);
                getMvpView().getLabelDateFrom().setText("Date retour");

                getMvpView().getBtnStock().setVisibility(View.VISIBLE);
                getMvpView().getBtnChantier().setVisibility(View.GONE);
                getMvpView().getBtnMembre().setVisibility(View.GONE);
                ((LinearLayout) getMvpView().getBtnsLayouts()).setWeightSum(3);

                getMvpView().getImgHome().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_retour_orange));
            }
            else if (type_panier == 3)  // mutation
            {
                // A mutation has a start and an end date and targets a work site or a staff member
                // instead of stock, so the row weight grows to 4 for the two buttons.
                getMvpView().getToDateView().setVisibility(View.VISIBLE);
                getMvpView().getLabelDateFrom().setText("Date de début");

                getMvpView().getBtnStock().setVisibility(View.GONE);
                getMvpView().getBtnChantier().setVisibility(View.VISIBLE);
                getMvpView().getBtnMembre().setVisibility(View.VISIBLE);
                ((LinearLayout) getMvpView().getBtnsLayouts()).setWeightSum(4);

                getMvpView().getImgHome().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_mutation_bleu));
            }

        }

        Date currentTime = Calendar.getInstance().getTime();
        // dd/MM/yyyy zero-pads day and month, so the text is 10 characters for a four-digit year;
        // the substring(0, 10) calls in saveCart and sendCart depend on that length.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        String dateTime = sdf.format(currentTime);

        // Dates handed in by the view take priority over today for the display, but the stamps
        // below are still set to now until loadList reads the server dates.
        if (!getMvpView().getDateD().equals(""))
            getMvpView().getDateDebut().setText(getMvpView().getDateD());
        else
            getMvpView().getDateDebut().setText(dateTime);

        if (!getMvpView().getDateF().equals(""))
            getMvpView().getDateFin().setText(getMvpView().getDateF());
        else
            getMvpView().getDateFin().setText(dateTime);

        // Both stamps start equal at the current instant, so the first end date picked on or after
        // the start day is accepted.
        toStamp = currentTime.getTime();
        fromStamp = currentTime.getTime();


        // The adapter starts on arrData even in edit mode; the first getProductsListDemande answer
        // rebinds it to listData.
        listArticleAdapter = new ArticlePanierAdapter(arrData, getMvpView().getContext());
        listArticleAdapter.setPresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMvpView().getContext());
        getMvpView().getRvListOfartilcs().setLayoutManager(layoutManager);
        getMvpView().getRvListOfartilcs().setItemAnimator(new DefaultItemAnimator());
        getMvpView().getRvListOfartilcs().setAdapter(listArticleAdapter);
        // Nested scrolling is turned off so the list scrolls as one block inside its parent
        // instead of claiming scroll events on its own.
        getMvpView().getRvListOfartilcs().setNestedScrollingEnabled(false);
        listArticleAdapter.setClickListener(this);

        // Tabs must exist before onTabSelected, showDropBar or the slide callbacks index into
        // them.
        initTabs();

        // The static mode picks the loader: the cart for normal mode, otherwise the request
        // identified by the view's num_res.
        if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE))
        {

            loadList(type_panier, page, null);

        }
        else
        {
            getProductsListDemande(getMvpView().getnum_res(), page, null);

        }

        // Registers the pull-to-refresh and load-more listener; both reuse the loader chosen the
        // same way as above.
        onRefresh();

        // Hides the bottom menu while the list scrolls down and brings it back once scrolling
        // stops.
        getMvpView().getRvListOfartilcs().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The first scroll event only marks the list as initialized
                if(!recyclerInitialized){
                    recyclerInitialized = true;
                }else{
                    Timber.v("[MyRecycler] Set Bottom Button to Gone");
                    // Only a downward step above 10 px hides the menu. A 5 px drag or any upward
                    // scroll (negative dy) leaves it shown.
                    if (dy > 10)
                        getMvpView().getBottom_menu().setVisibility(View.GONE);

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle state restores the menu, so it stays hidden only while a scroll is in
                // motion.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    getMvpView().getBottom_menu().setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Rebuilds the page through the view once after a successful save or send, then clears the
     * flag so later calls do nothing until the next send.
     */
    @Override
    public void verifyCurrentData()
    {
        if (dataSent)
        {
            getMvpView().initPage();
            dataSent = false;
            Timber.i("Data list is empty");
        }

    }

    /**
     * Pull-to-refresh reloads page 1, and load-more moves page on by page_count rows, as the other
     * lists do, and fetches those rows while some are left. Both loaders append those rows to the
     * ones shown. No search term is passed, so a refresh drops an active search.
     */
    private void onRefresh() {
        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {

                // A new list instance rather than a clear, and page back to 1. In edit mode this
                // leaves listData as it is, and getProductsListDemande clears it itself because
                // page is 1.
                arrData = new ArrayList<>();
                page = 1;
                if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE))
                {
                    loadList(type_panier, page, null);
                }
                else
                {
                    getProductsListDemande(getMvpView().getnum_res(), page, null);
                }
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {

                // Example: page 1 with page_count 30 becomes 31. If total_count is 25, then 31
                // exceeds it and the spinner stops without a request. If total_count is 100, rows
                // from 31 are fetched.
                page += page_count;
                // total_count stays 0 until an answer has set it, so a load-more before any answer
                // only stops the spinner.
                if (page > total_count)
                {
                    getMvpView().getRefresh().finishRefreshLoadMore();
                }
                else if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE))
                {
                    loadList(type_panier, page, null);
                }
                else
                {
                    getProductsListDemande(getMvpView().getnum_res(), page, null);
                }
            }
        });
    }


    /**
     * Rebuilds the tab list from the view's current buttons. The raw Pair constructor is
     * unchecked, so the view must hand back a View and an ImageView for each tab.
     */
    private void initTabs() {

        tabs = new ArrayList<>();

        tabs.add(new Pair(getMvpView().getBtnFiltre(), getMvpView().getImgBtnFiltre()));
        tabs.add(new Pair(getMvpView().getBtnSearch(), getMvpView().getImgBtnSearch()));

    }

    /**
     * Loads one page, of size "30", of the lines of request numRes into listData: the first page
     * replaces its previous contents and a later one is appended. term may be null.
     */
    private void getProductsListDemande(String numRes, int page, String term)
    {
        // Both callbacks hide the loading indicator, so each call shows it exactly once.
        getMvpView().showLoading();

        // The request runs on a new thread and both callbacks come back on the main thread, where
        // the adapter and views may be touched.
        APIClient.getInstance(getMvpView().getContext()).getService().
                getListArticleDemande(numRes, page+"", "30", term).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DisposableSingleObserver<DetailsDemandesResponce>() {
                    @Override
                    public void onSuccess(DetailsDemandesResponce listArticlesResponse) {
                        // The page argument, not the field, decides whether to clear, so a delete
                        // or quantity reload that passes 1 replaces the rows whatever page the
                        // field holds.
                        if (page == 1) listData.clear();
                        listData.addAll(listArticlesResponse.getData().getList());
                        // The header count is the number of rows loaded, not total_count.
                        getMvpView().getMainArticlePresenter().setDemandeCount("" + listData.size());
                        // Rebinds the adapter to listData each time, which undoes the initial
                        // binding to arrData.
                        listArticleAdapter.setListAdapter(listData);
                        total_count = Integer.parseInt(listArticlesResponse.getPage().getTotal_count());
                        page_offset = listArticlesResponse.getPage().getPage_offset();
                        // The server's page_count replaces the local one and becomes both the
                        // load-more step and loadList's page size.
                        page_count = listArticlesResponse.getPage().getPage_count();
                        listArticleAdapter.notifyDataSetChanged();
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        getMvpView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        // Undoes the load-more step only if the field still holds the failed page.
                        // A refresh that already reset it to 1 is left alone. Example: field 31,
                        // step 30, failed page 31 → back to 1.
                        if (page > 1 && PanierArticlePresenter.this.page == page) PanierArticlePresenter.this.page -= page_count;
                        getMvpView().hideLoading();
                    }
                });

    }



    /**
     * Fetches one page of the cart of the given type, with an optional search term. A non-empty
     * answer copies the server's dates, target and target type into the view and stamps, then
     * appends its rows. An empty answer leaves the rows and header untouched and only stops the
     * spinners. Package-private, and called again after deletes and target changes.
     */
    void loadList(int type, int page, String term)
    {
        getMvpView().showLoading();

        // The page size is the page_count field: 30 until an edit-mode answer has replaced it.
        APIClient.getInstance(getMvpView().getContext()).getService().
                getPanier(type+"", page+"", page_count+"", term).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DisposableSingleObserver<PanierResponse>() {
                    @Override
                    public void onSuccess(PanierResponse listArticlesResponse) {
                        getMvpView().hideLoading();

                        SimpleDateFormat sdf2 = null;
                        Date convertedDate = null;

                        // An empty answer skips all header and row updates, so the previous rows
                        // and dates stay on screen.
                        if(listArticlesResponse.getData().getList().size() != 0){

                            if (listArticlesResponse.getData().getDate_du() != null)
                            {
                                // The server sends yyyy-MM-dd. It is reformatted for display, then
                                // parsed back so fromStamp matches the day shown.
                                String convertedDateStr = CommonUtils.getFormattedData(listArticlesResponse.getData().getDate_du(), "yyyy-MM-dd", "dd/MM/yyyy");
                                getMvpView().getDateDebut().setText(convertedDateStr);

                                sdf2 = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    convertedDate = sdf2.parse(convertedDateStr);
                                    fromStamp = convertedDate.getTime();
                                }catch (ParseException pe){
                                    Timber.i("Setting default Date to current");
                                    Date currentTime = Calendar.getInstance().getTime();
                                    fromStamp = currentTime.getTime();
                                    getMvpView().getDateDebut().setText(convertedDateStr);
                                }
                            }

                            if (listArticlesResponse.getData().getDate_au() != null)
                            {
                                // Same round trip for the end date, feeding toStamp.
                                String convertedDateStr = CommonUtils.getFormattedData(listArticlesResponse.getData().getDate_au(), "yyyy-MM-dd", "dd/MM/yyyy");
                                getMvpView().getDateFin().setText(convertedDateStr);

                                sdf2 = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    convertedDate = sdf2.parse(convertedDateStr);
                                    toStamp = convertedDate.getTime();
                                }catch (ParseException pe){
                                    Timber.i("Setting default Date to current");
                                    Date currentTime = Calendar.getInstance().getTime();
                                    toStamp = currentTime.getTime();
                                    getMvpView().getDateFin().setText(convertedDateStr);
                                }
                            }

                            // Code and label are copied even when null, so a cart without a target
                            // clears the view's previous target here.
                            getMvpView().setCodeCible(listArticlesResponse.getData().getCodereservant());
                            getMvpView().setLibelCible(listArticlesResponse.getData().getLibelle_reservant());
                            // A target code shows the code and an icon picked by libelle_res.
                            // Values other than chantier and personnel keep whatever drawable the
                            // icon already had.
                            if (listArticlesResponse.getData().getCodereservant() != null)
                            {
                                getMvpView().getLbCodePanier().setVisibility(View.VISIBLE);
                                getMvpView().getIconChantPanel().setVisibility(View.VISIBLE);

                                getMvpView().getLbCodePanier().setText(listArticlesResponse.getData().getCodereservant());
                                if (listArticlesResponse.getData().getLibelle_res().equals("chantier"))
                                    getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_chantier_bleu));
                                else if (listArticlesResponse.getData().getLibelle_res().equals("personnel"))
                                    getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_personne));
                            }
                            else
                            {
                                // No target code: hide the code and icon, except for a return
                                // cart, which uses its depot code as both target code and label
                                // and shows the home icon.
                                getMvpView().getLbCodePanier().setVisibility(View.INVISIBLE);
                                getMvpView().getIconChantPanel().setVisibility(View.INVISIBLE);

                                if (listArticlesResponse.getData().getType_panier().equals("2")) // retour
                                {
                                    getMvpView().setCodeCible(listArticlesResponse.getData().getCode_depot_panier());
                                    getMvpView().setLibelCible(listArticlesResponse.getData().getCode_depot_panier());

                                    getMvpView().getLbCodePanier().setVisibility(View.VISIBLE);
                                    getMvpView().getIconChantPanel().setVisibility(View.VISIBLE);
                                    getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_home_green));
                                }
                            }
                            // The target type is only overwritten when the server sends one, so
                            // the previous type survives an answer without it.
                            if (listArticlesResponse.getData().getType_res() != null)
                                getMvpView().setTypeCible(listArticlesResponse.getData().getType_res());
                            // Called after code, label and type are all set, so the view redraws
                            // with the complete target.
                            getMvpView().updateCibleView();

                            // A page-1 answer replaces the rows; any later page is appended to
                            // them.
                            if (page == 1) arrData.clear();
                            arrData.addAll(listArticlesResponse.getData().getList());
                            total_count = Integer.parseInt(listArticlesResponse.getPage().getTotal_count());
                            // Rebinding is needed because refresh and search give arrData a new
                            // instance the adapter does not hold yet.
                            listArticleAdapter.setListAdapter(arrData);
                            listArticleAdapter.notifyDataSetChanged();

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
                        // Same rollback of a failed load-more as in getProductsListDemande.
                        if (page > 1 && PanierArticlePresenter.this.page == page) PanierArticlePresenter.this.page -= page_count;
                    }
                });

    }

    /**
     * Opens the target list for depots. Each of these navigation methods fills the Bundle that
     * newInstance created, in place, so newInstance must set arguments or putString fails on null.
     * It then hands the fragment to the main presenter, which also becomes the fragment's
     * presenter.
     */
    @Override
    public void navToListDepots() {

        CibleListFragment fragment = CibleListFragment.newInstance();
        fragment.setMainPresenter(getMvpView().getMainArticlePresenter());

        Bundle args = fragment.getArguments();
        args.putString("title", "Dépôts");
        args.putString("cible_type", "depot");

        getMvpView().getMainArticlePresenter().changePageFragment(fragment);
    }

    /**
     * Same target list opened for work sites, with its own title and cible_type.
     */
    @Override
    public void navToListChantiers() {

        CibleListFragment fragment = CibleListFragment.newInstance();
        fragment.setMainPresenter(getMvpView().getMainArticlePresenter());
        Bundle args = fragment.getArguments();
        args.putString("title", "Chantier");
        args.putString("cible_type", "chantier");

        getMvpView().getMainArticlePresenter().changePageFragment(fragment);
    }

    /**
     * Same target list opened for staff members.
     */
    @Override
    public void navToListMembers() {

        CibleListFragment fragment = CibleListFragment.newInstance();
        fragment.setMainPresenter(getMvpView().getMainArticlePresenter());
        Bundle args = fragment.getArguments();
        args.putString("title", "Personnel");
        args.putString("cible_type", "personnel");

        getMvpView().getMainArticlePresenter().changePageFragment(fragment);
    }

    @Override
    public void navToListArticles() {

        ListArticlesFragment fragment = ListArticlesFragment.newInstance();
        Bundle args = fragment.getArguments();
        args.putString("title", "Liste des articles");

    }

    /**
     * Opens the article catalogue, passing the view's request type so the catalogue knows which
     * kind of request it adds to.
     */
    @Override
    public void navToListCatalogues()
    {

        ArticlesFragment fragment = ArticlesFragment.newInstance();
        fragment.setMainPresenter(getMvpView().getMainArticlePresenter());

        Bundle args = fragment.getArguments();
        args.putString("title", "Mes Articles");
        args.putString("type_demande", getMvpView().getTypeDemande());

        getMvpView().getMainArticlePresenter().changePageFragment(fragment);

    }

    @Override
    public void redirectToInfoArticle(String code) {
    }

    /**
     * Puts the static mode back to normal before delegating, so the next screen that reads
     * FLAG_EDIT_MODE loads the cart and not a request.
     */
    @Override
    public void redirectToMesDemandes()
    {
        MainArticlesActivity.FLAG_EDIT_MODE = Constants.NORMAL_MODE;
        (getMvpView()).getMainArticlePresenter().redirectToMesDemandes();
    }


    /**
     * On the request page a three-way dialog chooses between delete (sent as "OUI") and empty
     * (sent as "NON"). On other pages a yes/no dialog confirms removing every article. Each path
     * calls deleteProductFromCarte with no article code and the view's request number; cancelling
     * sends nothing.
     */
    @Override
    public void removeBtnPressed()
    {
        if (getMvpView().getPage_type() == PanierArticleFragment.ID_TYPE_DEMANDE ) // remove details of the Ordre
        {
            ThreeOptionToDeleteDialog dialog = new ThreeOptionToDeleteDialog(getMvpView().getContext(), "Attention !", "Veuillez confirmer l'une des actions suivantes :");
            dialog.setListener(new ThreeOptionToDeleteDialog.ThreeOptionListener() {
                @Override
                public void onDialogSupprimerClick()
                {
                    // In request-creation mode, "OUI" also sends the user back to the request list
                    // once the delete succeeds, as deleteProductFromCarte shows.
                    deleteProductFromCarte(type_panier + "", null, getMvpView().getnum_res(), "OUI");
                }

                @Override
                public void onDialogViderClick()
                {
                    deleteProductFromCarte(type_panier + "", null, getMvpView().getnum_res(), "NON");
                }

                @Override
                public void onDialogAnnulerClick() {
                    return;
                }
            });

            dialog.show();

        }
        else
        {

            // Confirmation for clearing the whole cart; deleteProductFromCarte then rebuilds the
            // rows from the server answer.
            Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(), "Attention !", "Vous voulez supprimer tous les articles?");
            dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                @Override
                public void onDialogPositiveClick() {

                    if (getMvpView().equals("demande"))
                        deleteProductFromCarte(type_panier + "", null, getMvpView().getnum_res(), "OUI");
                    else
                        deleteProductFromCarte(type_panier + "", null, getMvpView().getnum_res(), "NON");

                }

                @Override
                public void onDialogNegativeClick() {
                    return;
                }
            });

            dialog.show();



        }
    }

    /**
     * Toggles the highlight of a tab. The previous tab is cleared first. A different tab is then
     * highlighted (tab 0 with the vertical gradient, others with the arc shape) and recorded. The
     * same tab again leaves none selected. Example: selectedTab 0, call with 1 → tab 0 cleared,
     * tab 1 lit, selectedTab 1; call with 1 again → cleared, selectedTab -1. Calling with -1 while
     * nothing is selected changes nothing.
     */
    @Override
    public void onTabSelected(int selectedTab) {

        // An out-of-range index or a missing view is caught and printed; selectedTab then keeps
        // whatever value it had reached.
        try
        {
            if (this.selectedTab != -1) {

                tabs.get(this.selectedTab).first.setBackgroundResource(0);
                tabs.get(this.selectedTab).second.setColorFilter(null);
            }

            if (this.selectedTab != selectedTab) {
                if (selectedTab != 0)
                    tabs.get(selectedTab).first.setBackgroundResource(R.drawable.green_shape_arc);
                else
                    tabs.get(selectedTab).first.setBackgroundResource(R.drawable.vertical_green_gradient);

                tabs.get(selectedTab).second.setColorFilter(getMvpView().getContext().getResources().getColor(R.color.white));
                this.selectedTab = selectedTab;
            } else {
                this.selectedTab = -1;

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void showDropBar(int dropBarType, int tabId) {

        // Type 0 shows the filter panel and type 1 the search panel with the keyboard open. Any
        // other type keeps the current panels and only runs the slide logic.
        if (dropBarType == 0) {
            getMvpView().getFilterLayout().setVisibility(View.VISIBLE);
            getMvpView().getSearchLayout().setVisibility(View.GONE);
        } else if (dropBarType == 1) {

            getMvpView().getFilterLayout().setVisibility(View.GONE);
            getMvpView().getSearchLayout().setVisibility(View.VISIBLE);

            KeyboardUtils.showSoftInput(getMvpView().getRechercheET(), getMvpView().getContext());

        }


        // Hidden panel: slide it down and mark it visible. Visible panel: close the keyboard, then
        // slide up only if tabId equals selectedTab as it stands at this call, otherwise slide
        // down again to switch the content.
        if (!searchVisible) {
            slideDown(getMvpView().getDropDownView());
            searchVisible = !searchVisible;
        } else {
            // The view's context must be a MainArticlesActivity, or this cast throws
            // ClassCastException.
            KeyboardUtils.hideSoftInput((MainArticlesActivity) getMvpView().getContext());
            if (selectedTab == tabId) {
                slideUp(getMvpView().getDropDownView());
                searchVisible = !searchVisible;
            } else {
                slideDown(getMvpView().getDropDownView());
            }
        }
    }

    /**
     * Opens a picker for the start date. Days before today are disabled. A picked day sets the
     * start text and fromStamp, and if it falls on or after the end, the end moves to the same
     * day. Example: end on day 8, start picked on day 10 → end also becomes day 10.
     */
    @Override
    public void changeDateDebut() {

        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The stamp carries myCalendar's time of day, so two picks of the same day give
                // equal stamps and the >= test below treats them as a collision.
                long newStamp = myCalendar.getTime().getTime();
                String myFormat = "dd/MM/yyyy";

                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                String formatedStr = sdf.format(myCalendar.getTime());

                getMvpView().getDateDebut().setText(formatedStr);

                fromStamp = newStamp;
                if (newStamp >= toStamp) {
                    toStamp = newStamp;
                    getMvpView().getDateFin().setText(formatedStr);
                }
            }

        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(getMvpView().getContext(), date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        // The minimum is just before the current instant, so today stays selectable and earlier
        // days are greyed out.
        long now = System.currentTimeMillis() - 1;
        datePickerDialog.getDatePicker().setMinDate(now);
        datePickerDialog.show();

    }

    /**
     * Opens a picker for the end date. A day before the start is ignored: text and toStamp stay
     * unchanged, though myCalendar keeps the rejected day and the next picker opens on it.
     */
    @Override
    public void changeDateFin() {

        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                long newStamp = myCalendar.getTime().getTime();

                if (newStamp >= fromStamp) {
                    toStamp = newStamp;

                    String myFormat = "dd/MM/yyyy";

                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                    String formatedStr = sdf.format(myCalendar.getTime());
                    getMvpView().getDateFin().setText(formatedStr);

                }

            }

        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(getMvpView().getContext(), date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        long now = System.currentTimeMillis() - 1;
        datePickerDialog.getDatePicker().setMinDate(now);
        datePickerDialog.show();

    }

    /**
     * Saves the cart or the request without sending it. The list for the current mode must be
     * non-empty, otherwise an OK-only message explains that an article is required. The
     * confirmation text depends on the static type. On success the rows are cleared, dataSent is
     * set and the user is redirected to the request list.
     */
    @Override
    public void saveCart() {

        if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE))
        {
            // Normal mode checks arrData; the edit-mode branch below is the same flow over
            // listData with the request number added.
            if (arrData.size() != 0)
            {
                String dialogMsg = "Souhaitez-vous envoyer cette demande au magasin\u00a0?";

                // Reads the static type string, not the int field, so it must not be null here.
                // substring(0, 10) needs the start text to be at least 10 characters, which
                // dd/MM/yyyy gives.
                if (ArticlesHeaderFragment.type_panier.equals("2")) // retour
                    dialogMsg = "Souhaitez-vous enregistrer cette demande de retour au magasin\u00a0? \nDate de retour\u00a0: " + getMvpView().getDateDebut().getText().toString().substring(0, 10);
                else if (ArticlesHeaderFragment.type_panier.equals("3")) // mutation
                    dialogMsg = "Souhaitez-vous enregistrer cette demande de mutation  ? \nDate de mutation : " + getMvpView().getDateDebut().getText().toString().substring(0, 10);


                Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(), "Enregistrer !", dialogMsg);
                dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                    @Override
                    public void onDialogPositiveClick() {

                        ApiInterface service = APIClient.getInstance(getMvpView().getContext()).getService();

                        // A mutation goes to its own endpoint, which takes extra fixed values and
                        // the target type again as a string. Every other type uses
                        // sendCardToDemmande, where 2 is the only argument that differs from
                        // sendCart's 1.
                        if (ArticlesHeaderFragment.type_panier.equals("3"))
                        {
                            // The request number is null in normal mode, and the edit-mode branch
                            // passes the view's num_res in that slot.
                            service.sendCardMutationToDemmande(ArticlesHeaderFragment.type_panier, getMvpView().getTypeCibleInt(), getMvpView().getTypeCible(), 2, ArticlesHeaderFragment.type_panier, "GRC01", "", null, getMvpView().getTypeCibleInt()+"", getMvpView().getCodeCible(), getMvpView().getLibelCible()).
                                    subscribeOn(Schedulers.newThread()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(new DisposableSingleObserver<PanierResponse>() {
                                        @Override
                                        public void onSuccess(PanierResponse response) {
                                            arrData.clear();


                                            listArticleAdapter.notifyDataSetChanged();

                                            getMvpView().hideLoading();

                                            // Lets verifyCurrentData rebuild this page once when
                                            // the user comes back to it.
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
                        else
                        {
                            service.sendCardToDemmande(ArticlesHeaderFragment.type_panier, getMvpView().getTypeCibleInt(), getMvpView().getTypeCible(), 2, ArticlesHeaderFragment.type_panier, getMvpView().getCodeCible(), getMvpView().getLibelCible(), null).
                                    subscribeOn(Schedulers.newThread()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(new DisposableSingleObserver<PanierResponse>() {
                                        @Override
                                        public void onSuccess(PanierResponse response) {
                                            arrData.clear();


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
                        return;
                    }
                });

                dialog.show();
            } else
            {

                // Empty list: a single-button message; its positive click only dismisses it and
                // nothing is sent.
                Yes_No_Dialog okDialog = new Yes_No_Dialog(getMvpView().getContext(),
                        "Message", "Vous devez ajouter un article à la liste pour pouvoir enregistrer le bon.", "OK");
                okDialog.setListener(new Yes_No_Dialog.YesNoListener() {
                    @Override
                    public void onDialogPositiveClick() {
                        okDialog.dismiss();
                    }

                    @Override
                    public void onDialogNegativeClick() {
                    }
                });

                okDialog.show();

            }

        }
        else
        {
            // Edit-mode version of the same flow, checking listData and sending the request number
            // so the server updates that request.
            if (listData.size() != 0)
            {
                String dialogMsg = "Souhaitez-vous envoyer cette demande au magasin\u00a0?";

                if (ArticlesHeaderFragment.type_panier.equals("2")) // retour
                    dialogMsg = "Souhaitez-vous enregistrer cette demande de retour au magasin\u00a0? \nDate de retour\u00a0: " + getMvpView().getDateDebut().getText().toString().substring(0, 10);
                else if (ArticlesHeaderFragment.type_panier.equals("3")) // mutation
                    dialogMsg = "Souhaitez-vous enregistrer cette demande de mutation ? \nDate de mutation : " + getMvpView().getDateDebut().getText().toString().substring(0, 10);

                Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(), "Enregistrer !", dialogMsg);
                dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                    @Override
                    public void onDialogPositiveClick() {

                        ApiInterface service = APIClient.getInstance(getMvpView().getContext()).getService();

                        if (ArticlesHeaderFragment.type_panier.equals("3"))
                        {
                            service.sendCardMutationToDemmande(ArticlesHeaderFragment.type_panier,
                                    getMvpView().getTypeCibleInt(),
                                    getMvpView().getTypeCible(),
                                    2,
                                    ArticlesHeaderFragment.type_panier,
                                    "GRC01",
                                    "",
                                    getMvpView().getnum_res(),
                                    getMvpView().getTypeCibleInt()+"",
                                    getMvpView().getCodeCible(),
                                    getMvpView().getLibelCible()).
                                    subscribeOn(Schedulers.newThread()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(new DisposableSingleObserver<PanierResponse>() {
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
                        else
                        {
                            service.sendCardToDemmande(
                                    ArticlesHeaderFragment.type_panier,
                                    getMvpView().getTypeCibleInt(),
                                    getMvpView().getTypeCible(),
                                    2,
                                    ArticlesHeaderFragment.type_panier,
                                    getMvpView().getCodeCible(),
                                    getMvpView().getLibelCible(),
                                    getMvpView().getnum_res()).
                                    subscribeOn(Schedulers.newThread()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(new DisposableSingleObserver<PanierResponse>() {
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
                        return;
                    }
                });

                dialog.show();
            } else
            {

                Yes_No_Dialog okDialog = new Yes_No_Dialog(getMvpView().getContext(),
                        "Message", "Vous devez ajouter un article à la liste pour pouvoir enregistrer le bon.", "OK");
                okDialog.setListener(new Yes_No_Dialog.YesNoListener() {
                    @Override
                    public void onDialogPositiveClick() {
                        okDialog.dismiss();
                    }

                    @Override
                    public void onDialogNegativeClick() {
                    }
                });

                okDialog.show();

            }

        }
    }

    /**
     * Sends the cart or request as final, with 1 where saveCart passes 2, through
     * sendCardToDemmande for every type including mutation. The confirmation warns that the
     * request won't be editable afterwards. An empty list gets the same OK-only message as
     * saveCart.
     */
    @Override
    public void sendCart() {

        if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE))
        {
            if (arrData.size() != 0)
            {
                // Types other than 2 and 3 leave the dialog body empty, so only the title asks for
                // confirmation.
                String dialogMsg = "";

                if (ArticlesHeaderFragment.type_panier.equals("2")) // retour
                    dialogMsg = "Souhaitez-vous enregistrer cette demande retour au magasin\u00a0? \nDate de retour\u00a0: " + getMvpView().getDateDebut().getText().toString().substring(0, 10) + "\n Attention cette demande de retour ne sera plus modifiable. ";
                else if (ArticlesHeaderFragment.type_panier.equals("3")) // mutation
                    dialogMsg = "Souhaitez-vous enregistrer cette demande de mutation ? \nDate de mutation : " + getMvpView().getDateDebut().getText().toString().substring(0, 10) + "\nDate de retour prévue :" + getMvpView().getDateFin().getText().toString().substring(0, 10) + "\nAttention cette demande de mutation ne sera plus modifiable.";


                Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(), "Envoyer !", dialogMsg);
                dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                    @Override
                    public void onDialogPositiveClick() {

                        // The loading indicator is shown only once the user confirms, and both
                        // callbacks hide it.
                        getMvpView().showLoading();
                        APIClient.getInstance(getMvpView().getContext()).getService().
                                sendCardToDemmande(ArticlesHeaderFragment.type_panier, getMvpView().getTypeCibleInt(), getMvpView().getTypeCible(), 1, ArticlesHeaderFragment.type_panier, getMvpView().getCodeCible(), getMvpView().getLibelCible(), null).
                                                subscribeOn(Schedulers.newThread()).
                                                observeOn(AndroidSchedulers.mainThread()).
                                                subscribe(new DisposableSingleObserver<PanierResponse>() {
                                                    @Override
                                                    public void onSuccess(PanierResponse response) {
                                                        arrData.clear();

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
                        return;
                    }
                });

                dialog.show();
            } else
            {

                Yes_No_Dialog okDialog = new Yes_No_Dialog(getMvpView().getContext(),
                        "Message", "Vous devez ajouter un article à la liste pour pouvoir enregistrer le bon.", "OK");
                okDialog.setListener(new Yes_No_Dialog.YesNoListener() {
                    @Override
                    public void onDialogPositiveClick() {
                        okDialog.dismiss();
                    }

                    @Override
                    public void onDialogNegativeClick() {
                    }
                });

                okDialog.show();

            }

        }
        else
        {
            // Edit-mode branch: same messages, over listData, with the request number as the last
            // argument.
            if (listData.size() != 0)
            {
                String dialogMsg = "";

                if (ArticlesHeaderFragment.type_panier.equals("2")) // retour
                    dialogMsg = "Souhaitez-vous enregistrer cette demande retour au magasin\u00a0? \nDate de retour\u00a0: " + getMvpView().getDateDebut().getText().toString().substring(0, 10) + "\n Attention cette demande de retour ne sera plus modifiable. ";
                else if (ArticlesHeaderFragment.type_panier.equals("3")) // mutation
                    dialogMsg = "Souhaitez-vous enregistrer cette demande de mutation ? \nDate de mutation : " + getMvpView().getDateDebut().getText().toString().substring(0, 10) + "\nDate de retour prévue :" + getMvpView().getDateFin().getText().toString().substring(0, 10) + "\nAttention cette demande de mutation ne sera plus modifiable.";


                Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(), "Envoyer !", dialogMsg);
                dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                    @Override
                    public void onDialogPositiveClick() {

                        getMvpView().showLoading();
                        APIClient.getInstance(getMvpView().getContext()).getService().
                                sendCardToDemmande(ArticlesHeaderFragment.type_panier, getMvpView().getTypeCibleInt(), getMvpView().getTypeCible(), 1, ArticlesHeaderFragment.type_panier, getMvpView().getCodeCible(), getMvpView().getLibelCible(), getMvpView().getnum_res()).
                                subscribeOn(Schedulers.newThread()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new DisposableSingleObserver<PanierResponse>() {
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

                    @Override
                    public void onDialogNegativeClick() {
                        return;
                    }
                });

                dialog.show();
            } else
            {

                Yes_No_Dialog okDialog = new Yes_No_Dialog(getMvpView().getContext(),
                        "Message", "Vous devez ajouter un article à la liste pour pouvoir enregistrer le bon.", "OK");
                okDialog.setListener(new Yes_No_Dialog.YesNoListener() {
                    @Override
                    public void onDialogPositiveClick() {
                        okDialog.dismiss();
                    }

                    @Override
                    public void onDialogNegativeClick() {
                    }
                });

                okDialog.show();

            }

        }
    }

    /**
     * Closes the drop-down, clears the tab highlight, then sends the displayed dates as dd/MM/yyyy
     * text. Normal mode updates the cart, and request-creation mode updates the request by its
     * number. Any other mode sends nothing.
     */
    @Override
    public void sendDate()
    {
        slideUp( getMvpView().getDropDownView());
        getMvpView().showLoading();
        // Passing the current tab deselects it, because onTabSelected toggles a tab off when
        // called with the selected one.
        onTabSelected(selectedTab);

        ApiInterface service = APIClient.getInstance(getMvpView().getContext()).getService();

        if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE))
        {
            service.setDateToCard("dates", type_panier + "", getMvpView().getDateDebut().getText().toString(), getMvpView().getDateFin().getText().toString()).
                    subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse response) {
                            getMvpView().hideLoading();
                            // The answer's rows replace arrData in place, so notifying suffices
                            // while the adapter is bound to that same instance.
                            arrData.clear();
                            arrData.addAll(response.getData().getList());
                            listArticleAdapter.notifyDataSetChanged();

                            getMvpView().getMainArticlePresenter().updateHeaderCounter();

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);

                            getMvpView().hideLoading();

                        }
                    });
        }
        else if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE))
        {
            service.editDemandeEnCreationDate("dates", type_panier + "", getMvpView().getDateDebut().getText().toString(), getMvpView().getDateFin().getText().toString(), getMvpView().getnum_res()).
                    subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse response) {
                            getMvpView().hideLoading();
                            arrData.clear();
                            arrData.addAll(response.getData().getList());
                            listArticleAdapter.notifyDataSetChanged();

                            getMvpView().getMainArticlePresenter().updateHeaderCounter();

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);

                            getMvpView().hideLoading();

                        }
                    });
        }
    }


    /**
     * Fades the drop-down out, moving it back to its resting translation, and hides it when done.
     * A running slide is cancelled first. The end callback clears tab 0's highlight unless tab 0
     * is the selected tab, and releases onGoingAnime.
     */
    private void slideUp(final View view) {
        if (onGoingAnime) {
            // Cancels on the view's drop-down, not on the passed view; both callers pass that same
            // drop-down.
            getMvpView().getDropDownView().animate().cancel();

        }
        onGoingAnime = true;

        // No duration is set, so the platform default applies, unlike the 500 ms of slideDown.
        view.animate()
                .translationY(0)
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // INVISIBLE rather than GONE keeps the panel's layout space, so its height
                        // stays measured for the next slideDown.
                        view.setVisibility(View.INVISIBLE);
                        if (selectedTab != 0) {
                            tabs.get(0).first.setBackgroundResource(0);
                            tabs.get(0).second.setColorFilter(null);
                        }
                        onGoingAnime = false;
                    }

                });
    }

    /**
     * Makes the panel visible and transparent, then moves it down by its own height while fading
     * it in over 500 ms. Example: a 200 px panel ends 200 px lower, and slideUp brings it back to
     * 0. A panel not yet laid out has height 0 and only fades.
     */
    private void slideDown(final View view) {
        if (onGoingAnime) {
            getMvpView().getDropDownView().animate().cancel();

        }
        onGoingAnime = true;


        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        view.animate()
                .translationY(view.getHeight())
                .alpha(1.0f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Tab 0 loses its highlight after the slide unless it is the selected tab;
                        // this needs initTabs to have filled the list.
                        if (selectedTab != 0) {
                            tabs.get(0).first.setBackgroundResource(0);
                            tabs.get(0).second.setColorFilter(null);
                        }
                        onGoingAnime = false;
                    }

                });
    }


    /**
     * Handles clicks on a row's delete button or quantity field. The page type decides which list
     * the position indexes, so it must match the list the adapter shows. Delete asks for
     * confirmation first. Quantity opens the editor only for articles whose gestion is not "U",
     * and getGestion must not be null.
     */
    @Override
    public void onArticleItemClick(View view, final int position) {

        if ( getMvpView().getPage_type() == PanierArticleFragment.ID_TYPE_DEMANDE ) // remove details of the Ordre
        {
            final DetailsDemandesResponce.DemandeDetailsModel article = listData.get(position);

            switch (view.getId()) {
                case R.id.delete_btn:
                    Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(), "Attention !",
                            getMvpView().getContext().getString(R.string.Confirmer_la_suppression_de_cette_adresse));
                    dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                        @Override
                        public void onDialogPositiveClick() {

                            // A row without an article code is sent with an empty code instead of
                            // null.
                            String code_art = "";

                            if (article.getCode_article() == null)
                                code_art = "";
                            else
                                code_art = article.getCode_article();

                            // On the request page in normal mode no request number is sent; in
                            // edit mode the view's num_res identifies the request.
                            if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE))
                            {
                                deleteProductFromCarte(type_panier + "", code_art, null, null);
                            }
                            else
                            {
                                deleteProductFromCarte(type_panier + "", code_art, getMvpView().getnum_res(), null);
                            }
                        }

                        @Override
                        public void onDialogNegativeClick() {
                            return;
                        }
                    });

                    dialog.show();
                    break;
                case R.id.qtyValue:
                    if (!article.getGestion().equals("U"))
                        showEditQtyDialog(article.getQte_reservee(), position);
                    break;

            }
        }
        else
        {
            final PanierResponse.PanierData article = arrData.get(position);

            switch (view.getId()) {
                case R.id.delete_btn:
                    Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(), "Attention !",
                            getMvpView().getContext().getString(R.string.Confirmer_la_suppression_de_cette_adresse));
                    dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                        @Override
                        public void onDialogPositiveClick() {

                            String code_art = "";

                            if (article.getCode_article() == null)
                                code_art = "";
                            else
                                code_art = article.getCode_article();

                            // Cart rows always delete with "NON", which only removes the line and
                            // never triggers the redirect that "OUI" does.
                            deleteProductFromCarte(type_panier + "", code_art, getMvpView().getnum_res(), "NON");
                        }

                        @Override
                        public void onDialogNegativeClick() {
                            return;
                        }
                    });

                    dialog.show();
                    break;
                case R.id.qtyValue:
                    if (!article.getGestion().equals("U"))
                        showEditQtyDialog(article.getQte_panier(), position);
                    break;

            }
        }
    }

    /**
     * Non-cancellable info dialog for one article code. Its info button closes it and passes the
     * code to redirectToInfoArticle, and its close button only closes it. The transparent window
     * background lets the layout's own shape show.
     */
    private void showDetailsDialog(final String code)
    {
        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_info_article);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ((LinearLayout) dialog.findViewById(R.id.btn_info_article)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                redirectToInfoArticle(code);
            }
        });

        dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Quantity editor for the row at position, prefilled with the current quantity truncated to an
     * integer. Example: "2.7" shows 2, and a non-numeric string throws NumberFormatException. Plus
     * adds one and minus stops at 0. Validate sends the value through editqtyProductIntoCart for
     * the row of the current mode's list.
     */
    private void showEditQtyDialog(String qty, final int position)
    {
        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable, so only the close or validate buttons end the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_qty_article);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        final EditText eTqty = (EditText) dialog.findViewById(R.id.qtyET);
        eTqty.setText((int)(Double.parseDouble(qty))+"");


        dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                count++;
                eTqty.setText(count + "");
            }
        });

        dialog.findViewById(R.id.btnMoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                // The floor at 0 keeps minus from producing a negative quantity; plus has no upper
                // bound.
                if (count > 0)
                    count--;
                eTqty.setText(count + "");
            }
        });

        dialog.findViewById(R.id.btn_valide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row is taken from the current mode's list at the same position, so that list
                // must still hold the row when validate is pressed.
                if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE))
                {
                    editqtyProductIntoCart(arrData.get(position).getCode_article(), CommonUtils.verifyIntegerStr(eTqty.getText().toString()), type_panier, arrData.get(position).getGestion());
                }
                else
                {
                    editqtyProductIntoCart(listData.get(position).getCode_article(), CommonUtils.verifyIntegerStr(eTqty.getText().toString()), type_panier, listData.get(position).getGestion());
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sends a new quantity for one article with page "1" and size "30". In normal mode the
     * answer's rows replace arrData. In edit mode the answer is not read and page 1 of the request
     * is reloaded instead. Errors are only logged, so the screen keeps its old quantity.
     */
    private void editqtyProductIntoCart(String code_article, int qty, int id_type, String gestion)
    {

        ApiInterface service = APIClient.getInstance(getMvpView().getContext()).getService();

        if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE))
        {
            service.editqtyProductIntoCart(id_type+"", code_article, qty, gestion, "1", "30", null).
                    subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse listArticlesResponse) {
                            arrData.clear();

                            arrData.addAll(listArticlesResponse.getData().getList());
                            listArticleAdapter.notifyDataSetChanged();

                            getMvpView().getMainArticlePresenter().updateHeaderCounter();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                        }
                    });
        }
        else
        {
            service.editqtyProductIntoCart(id_type+"", code_article, qty, gestion, "1", "30", getMvpView().getnum_res()).
                    subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse listArticlesResponse) {

                            // The reload is asynchronous, so the notify and counter update below
                            // run on the old rows; the reload's own success rebinds and
                            // renotifies.
                            getProductsListDemande(getMvpView().getnum_res(), 1, null);
                            listArticleAdapter.notifyDataSetChanged();

                            getMvpView().getMainArticlePresenter().updateHeaderCounter();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                        }
                    });

        }
    }

    /**
     * Deletes one article, or every article when code_article is null, from the cart or from the
     * request numero_demande. deleteRes carries the user's "OUI"/"NON" choice, or null from a
     * request-page row delete. Only normal and request-creation modes send anything.
     */
    private void deleteProductFromCarte(String id_code, String code_article, String numero_demande, String deleteRes)
    {

        ApiInterface service = APIClient.getInstance(getMvpView().getContext()).getService();

        if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE))
        {
            // Normal mode doesn't send numero_demande; the cart is identified by its type and the
            // article code.
            service.deleteItemPanier(id_code, code_article, "1", "30", deleteRes).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DisposableSingleObserver<PanierResponse>() {
                    @Override
                    public void onSuccess(PanierResponse listArticlesResponse) {
                        arrData.clear();

                            arrData.addAll(listArticlesResponse.getData().getList());

                            // An emptied cart clears the static cart type, so the next initRecycler
                            // treats the cart as having no type: type 0, with the stock button
                            // disabled.
                            if (arrData.isEmpty())
                                ArticlesHeaderFragment.type_panier = null;

                            listArticleAdapter.notifyDataSetChanged();

                            getMvpView().getMainArticlePresenter().updateHeaderCounter();

                            // The target is blanked first so an emptied cart shows none. loadList
                            // leaves the header alone on an empty answer, so only a non-empty
                            // reload restores it.
                            getMvpView().setCodeCible("");
                            getMvpView().setLibelCible("");

                            getMvpView().updateCibleView();

                            // Shows the target code from the delete answer right away, with the
                            // same icon rules as loadList, before the reload below runs.
                            if (listArticlesResponse.getData().getCodereservant() != null)
                            {

                                getMvpView().getLbCodePanier().setVisibility(View.VISIBLE);
                                getMvpView().getIconChantPanel().setVisibility(View.VISIBLE);

                                getMvpView().getLbCodePanier().setText(listArticlesResponse.getData().getCodereservant());
                                if (listArticlesResponse.getData().getLibelle_res().equals("chantier"))
                                    getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_chantier_bleu));
                                else if (listArticlesResponse.getData().getLibelle_res().equals("personnel"))
                                    getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_personne));
                            }
                            else
                            {
                                getMvpView().getLbCodePanier().setVisibility(View.INVISIBLE);
                                getMvpView().getIconChantPanel().setVisibility(View.INVISIBLE);
                            }

                            // The lines left keep the cart's target, which loadList reads back as the
                            // first load does (a return cart's depot included) and which enables save.
                            loadList(type_panier, 1, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }
                });
        }
        else if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE)) // demande en cour
        {

            service.deleteItemDemandeCreation(id_code, code_article, "1", "30", numero_demande, deleteRes).
                    subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse listArticlesResponse) {

                            // Reloads page 1 of the request so listData reflects the delete; the
                            // reload runs asynchronously.
                            getProductsListDemande(numero_demande, 1, null);

                            // Row deletes pass null, hence the check before equals; only "OUI"
                            // leaves the screen for the request list.
                            if (deleteRes != null)
                                if (deleteRes.equals("OUI"))
                                    getMvpView().getMainArticlePresenter().redirectToMesDemandes();

                            getMvpView().getMainArticlePresenter().updateHeaderCounter();

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                        }
                    });
        }
    }

    /**
     * Applies a target chosen in a target list. It closes the drop-down, clears the tab highlight,
     * then posts the target to the cart or to the request. The first argument is the fixed string
     * "chantier" whatever the target type. Any mode other than normal and request creation sends
     * nothing.
     */
    @Override
    public void sendCible(String codeCible, String libelCible, String typeCible, String numRes)
    {
        slideUp( getMvpView().getDropDownView());
        getMvpView().showLoading();
        onTabSelected(selectedTab);

        ApiInterface service = APIClient.getInstance(getMvpView().getContext()).getService();

        if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE))
        {
            // numRes is passed as given by the caller, separate from the view's num_res, which
            // only the edit-mode call adds.
            service.setCibleToCard("chantier", ArticlesHeaderFragment.type_panier, codeCible, libelCible, typeCible, numRes).
                    subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse response) {
                            getMvpView().hideLoading();
                            arrData.clear();
                            arrData.addAll(response.getData().getList());
                            listArticleAdapter.setListAdapter(arrData);
                            listArticleAdapter.notifyDataSetChanged();

                            // Header counter updated from the immediate answer before the reload
                            // refreshes the target view.
                            getMvpView().getMainArticlePresenter().updateHeaderCounter();
                            // initRecycler's load may have read the cart before this target was set.
                            loadList(type_panier, 1, null);

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);

                            getMvpView().hideLoading();

                        }
                    });
        }
        else if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE))
        {
            service.editDemandeEnCreationCible("chantier", ArticlesHeaderFragment.type_panier, codeCible, libelCible, typeCible, numRes, getMvpView().getnum_res()).
                    subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse response) {
                            getMvpView().hideLoading();
                            // The answer's rows go into arrData and the adapter is rebound to it,
                            // even in this edit mode.
                            arrData.clear();
                            arrData.addAll(response.getData().getList());
                            listArticleAdapter.setListAdapter(arrData);
                            listArticleAdapter.notifyDataSetChanged();
                            // The request's dates, which a date OK here sends back, not today's.
                            getMvpView().getDateDebut().setText(CommonUtils.getFormattedData(response.getData().getDate_du(), "yyyy-MM-dd", "dd/MM/yyyy"));
                            getMvpView().getDateFin().setText(CommonUtils.getFormattedData(response.getData().getDate_au(), "yyyy-MM-dd", "dd/MM/yyyy"));

                            getMvpView().getMainArticlePresenter().updateHeaderCounter();

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);

                            getMvpView().hideLoading();

                        }
                    });
        }

    }

    /**
     * Starts a search from the first page. The new empty list is bound before the request so stale
     * rows disappear at once. In edit mode getProductsListDemande clears listData because page is
     * 1.
     */
    @Override
    public void SearchByTerm(String term)
    {
        arrData = new ArrayList<>();
        // loadList rebinds only a non-empty answer, so the rows shown must be the new list already.
        listArticleAdapter.setListAdapter(arrData);
        // Resets the paging field so a later load-more continues from the start of the new results
        // count.
        page = 1;
        if (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE))
        {
            loadList(type_panier, page, term);
        }
        else
        {
            getProductsListDemande(getMvpView().getnum_res(), page, term);
        }

    }
}
