/*
 * Drives the cart and reservation screen: it fills a RecyclerView either from the cart endpoint
 * (NORMAL_MODE, rows kept in arrData) or from the lines of the view's demand (other modes, rows
 * kept in listData), and pages through them with swipe refresh. The header dates and the target
 * code come from the view's extras or from the cart response. The date pickers, target setters,
 * quantity dialog and delete actions each send a request, put the returned list into arrData and
 * refresh the main presenter's counter. Save and send submit the cart through the API and redirect
 * to the demand list on success. initRecycler must run first, because it builds the adapter and
 * the tabs that the callbacks and list updates use.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.reservation;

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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elmetro.winstocks.Adapters.ArticlePanierAdapter;
import com.elmetro.winstocks.Adapters.CatalogueAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.ApiInterface;
import com.elmetro.winstocks.data.network.model.ApiResponse;
import com.elmetro.winstocks.data.network.model.responce.DetailsDemandesResponce;
import com.elmetro.winstocks.data.network.model.responce.PanierResponse;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.catalogue.cibleListe.CibleListFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.listArticles.ListArticlesFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.mainActivity.CatalogueFragment;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Serves both as presenter and as the adapter's item click listener, so a tap on a row's delete
 * button or quantity reaches onArticleItemClick with that row's position.
 */
public class PanierReservationPresenter<V extends PanierReservationMvpView> extends BasePresenter<V>
        implements PanierReservationMvpPresenter<V>,
        ArticlePanierAdapter.ItemClickListener {

    /**
     * Created once in initRecycler. The two load methods point it at arrData or listData with
     * setListAdapter before notifying, so it shows whichever list was set last.
     */
    private ArticlePanierAdapter listArticleAdapter;
    private CatalogueAdapter catalogueAdapter;
    /**
     * Cart lines for non-demand pages. loadList appends to it page by page and clears it on page
     * 1. The update requests (dates, target, quantity, delete) replace its whole contents with the
     * list they return.
     */
    private ArrayList<PanierResponse.PanierData> arrData = new ArrayList<>();
    /**
     * Lines of the demand named by the view's number, read when the page type is ID_TYPE_DEMANDE.
     * Each getProductsListDemande success replaces it completely.
     */
    private ArrayList<DetailsDemandesResponce.DemandeDetailsModel> listData = new ArrayList<>();
    /**
     * Index 0 pairs the search button with its icon, index 1 the filter button with its icon.
     * onTabSelected and the slide listeners index into it, so initTabs must have run first.
     */
    private ArrayList<Pair<View, ImageView>> tabs = new ArrayList<>();
    /**
     * Whether the drop-down panel is open. Only showDropBar toggles it.
     */
    private boolean searchVisible = false;
    /**
     * True while a slide animation runs, so the next slide cancels the running one before it
     * starts.
     */
    private boolean onGoingAnime = false;
    /**
     * Index of the highlighted tab, or -1 when no tab is highlighted.
     */
    private int selectedTab = -1;
    /**
     * Offset-style start value of the current load. It starts at 1 and grows by page_count on each
     * load-more, so with a step of 30 the requests go 1, 31, 61.
     */
    private int page = 1;
    /**
     * Step added to page on load-more and the size that loadList sends. A demand response
     * overwrites it with its own page_count.
     */
    private int page_count = 30;
    /**
     * Total line count parsed from the last response. Load-more stops once page passes it: with a
     * total of 45 and a step of 30, 1 and 31 load, then 61 stops.
     */
    private int total_count;
    /**
     * Stored from demand responses alongside the other paging values.
     */
    private int page_offset;
    private String codeDepot = "";
    /**
     * The first onScrolled callback only sets this flag, so that callback never hides the bottom
     * menu.
     */
    private boolean recyclerInitialized = false;
    /**
     * Shared by both date pickers. Each picker opens at the last date chosen in either one and
     * writes its new choice back here.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Listener for the picker now open. changeDateDebut and changeDateFin each replace it.
     */
    DatePickerDialog.OnDateSetListener date;
    /**
     * 1 when the view's target type is "chantier", otherwise 2. It is set just before a save or a
     * send.
     */
    private int type_res;


    @Override
    public void initRecycler() {
        // The adapter starts on the arrData list as it is now. In NORMAL_MODE arrData is replaced
        // just below, and loadList later hands the new list to the adapter.
        listArticleAdapter = new ArticlePanierAdapter(arrData, getMvpView().getContext());
        listArticleAdapter.setPresenter(this);
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(getMvpView().getContext());
        getMvpView().getRvListOfartilcs().setLayoutManager(linearLayoutManager);
        getMvpView().getRvListOfartilcs().setItemAnimator(new DefaultItemAnimator());
        getMvpView().getRvListOfartilcs().setAdapter(listArticleAdapter);
        getMvpView().getRvListOfartilcs().setNestedScrollingEnabled(false);
        // Row taps come back to this presenter as well as the presenter reference set above.
        listArticleAdapter.setClickListener(this);
        // The tabs must exist before any tab or slide call, because those calls index into the
        // list.
        initTabs();

        // FLAG_EDIT_MODE is a static on the activity. NORMAL_MODE loads the cart from page 1 on a
        // fresh list. Any other mode loads the lines of the view's demand number at the current
        // page.
        if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)){
            arrData = new ArrayList<>();
            loadList(1,page,null);
        } else {
            getProductsListDemande(getMvpView().getNum_demande(),page,null);
        }

        // The swipe listener is attached after the first load has already been requested.
        onRefresh();

        // Hides the bottom menu while the user scrolls and shows it again when the list stops.
        getMvpView().getRvListOfartilcs().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                /** Fix Recycler onScroll when onCreate **/
                if (!recyclerInitialized) {
                    recyclerInitialized = true;
                } else {
                    Timber.v("[MyRecycler] Set Bottom Button to Gone");
                    // Only a scroll of more than 10 pixels toward later rows hides the menu. Small
                    // or upward movements leave it as it is.
                    if (dy > 10)
                        getMvpView().getBottom_menu().setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the menu reappears whenever
                // scrolling stops, however it was hidden.
                if (newState == 0) {
                    getMvpView().getBottom_menu().setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        /*for dates preparing*/
        Date c = Calendar.getInstance().getTime();
        // Today's date in dd/MM/yyyy is the default for each field whose view date is empty.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c);

        // A non-empty view date is first shown as given. The block below may then replace it with
        // a reformatted value.
        if (!getMvpView().getDateD().equals("")){
            getMvpView().getDateDebut().setText(getMvpView().getDateD());
        } else {
            getMvpView().getDateDebut().setText(formattedDate);
        }

        if (!getMvpView().getDateF().equals("")){
            getMvpView().getDateFin().setText(getMvpView().getDateF());
        } else {
            getMvpView().getDateFin().setText(formattedDate);
        }

        // Runs only when the screen was opened from "demande" and both dates are present. The
        // first ten characters of each date are read as yyyy-MM-dd and shown as dd/MM/yyyy, so
        // both strings need at least ten characters.
        if (getMvpView().getFrom().equals("demande") && !getMvpView().getDateD().equals("") && !getMvpView().getDateF().equals("")){

            String xx = getMvpView().getDateD().substring(0,10);
            String yy = getMvpView().getDateF().substring(0,10);

            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date = null;
            try {
                date = originalFormat.parse(xx);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String formattedDate1 = targetFormat.format(date);
            getMvpView().getDateDebut().setText(formattedDate1);

            try {
                date = originalFormat.parse(yy);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String formattedDate2 = targetFormat.format(date);
            getMvpView().getDateFin().setText(formattedDate2);

        }

    }

    /*swipe for refresh*/
    private void onRefresh() {
        // Pull-down resets to page 1 and reloads. Pull-up advances page and loads more. Both pick
        // the same source as initRecycler, from FLAG_EDIT_MODE.
        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                page = 1;
                if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)){
                    // The refresh starts on a fresh list. loadList's page-1 branch would also
                    // clear it.
                    arrData = new ArrayList<>();
                    loadList(1,page,null);
                } else {
                    getProductsListDemande(getMvpView().getNum_demande(),page,null);
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // page moves by the step before the bound is checked, so the value that fails the
                // check stays in page until the next refresh sets it back to 1.
                page += page_count;
                if (page > total_count){
                    // Past the end no request is sent; only the load-more spinner is stopped.
                    getMvpView().getRefresh().finishRefreshLoadMore();
                } else if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)){
                    loadList(1,page,null);
                } else {
                    getProductsListDemande(getMvpView().getNum_demande(),page,null);
                }
            }
        });
    }

    private void initTabs() {
        tabs = new ArrayList<>();
        tabs.add(new Pair<>(getMvpView().getBtnSearch(), getMvpView().getImgBtnSearch()));
        tabs.add(new Pair<>(getMvpView().getBtnFiltre(), getMvpView().getImgBtnFiltre()));
    }

    /**
     * Requests the demand's lines with a fixed size of "30" and an optional search term. The
     * loading indicator shown here is hidden by the success callback and by the error callback.
     */
    private void getProductsListDemande(String num_demande,int page, String term) {
        getMvpView().showLoading();
        APIClient.getInstance(getMvpView().getContext()).getService()
                .getListArticleDemande(num_demande,""+page,"30",term)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<DetailsDemandesResponce>() {
                    @Override
                    public void onSuccess(DetailsDemandesResponce catalogueResponse) {
                        // Each success replaces the shown lines with this response's page, so a
                        // load-more shows the next page in place of the previous one rather than
                        // below it.
                        listData.clear();
                        listData.addAll(catalogueResponse.getData().getList());
                        listArticleAdapter.setListAdapter(listData);
                        // total_count arrives as a string and is parsed. The response's page_count
                        // becomes the load-more step.
                        total_count = Integer.parseInt(catalogueResponse.getPage().getTotal_count());
                        page_offset = catalogueResponse.getPage().getPage_offset();
                        page_count = catalogueResponse.getPage().getPage_count();

                        listArticleAdapter.notifyDataSetChanged();
                        // Both spinners are stopped, because either a refresh or a load-more may
                        // have started this request.
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        getMvpView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        // Rolls back a failed load-more so a retry asks for the same offset. The
                        // parameter shadows the field, hence the qualified name. The rollback only
                        // happens if no other load has moved page since; for example, a failed 31
                        // puts page back to 1.
                        if (page > 1 && PanierReservationPresenter.this.page == page) PanierReservationPresenter.this.page -= page_count;
                        getMvpView().hideLoading();
                    }
                });
    }

    /**
     * Fetches one page of the cart with mode, start, the current page_count and an optional term.
     * No loading indicator is shown here, but both callbacks hide it and stop both spinners.
     */
    void loadList(int mode,int page,String term) {
        APIClient.getInstance(getMvpView().getContext()).getService()
                .getPanier("" + mode,""+page, ""+ page_count,term)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<PanierResponse>() {

                    @Override
                    public void onSuccess(PanierResponse response) {
                        // Parsed before the empty check, so the load-more bound also follows an
                        // empty answer.
                        total_count = Integer.parseInt(response.getPage().getTotal_count());
                        // An empty list leaves the dates and the target header untouched. An empty
                        // first page empties the rows shown; an empty later page leaves them.
                        if (response.getData().getList().size()!=0){

                            // Server dates come as yyyy-MM-dd and are shown as dd/MM/yyyy. A null
                            // date leaves that field as it was.
                            if (response.getData().getDate_du()!=null){
                                DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                Date date = null;
                                try {
                                    date = originalFormat.parse(response.getData().getDate_du());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
                                String formattedDate = targetFormat.format(date);

                                getMvpView().getDateDebut().setText(formattedDate);
                            }

                            if (response.getData().getDate_au()!=null){
                                DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                Date date1 = null;
                                try {
                                    date1 = originalFormat.parse(response.getData().getDate_au());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
                                String formattedDate = targetFormat.format(date1);

                                getMvpView().getDateFin().setText(formattedDate);
                            }

                            // Page 1 starts a fresh list; later pages are appended below the rows
                            // already there.
                            if (page==1){
                                arrData.clear();
                            }
                            // The view gets the target code and label before updateActionButtons
                            // runs.
                            getMvpView().setCodeCible(response.getData().getCodereservant());
                            getMvpView().setLibelCible(response.getData().getLibelle_reservant());
                            getMvpView().updateActionButtons();

                            // A null target code hides the code label and the icon. Otherwise the
                            // icon follows getLibelle_res, and a value other than "chantier" or
                            // "personnel" keeps whatever icon was there before.
                            if (response.getData().getCodereservant()!=null){
                                getMvpView().getLbCodePanier().setVisibility(View.VISIBLE);
                                getMvpView().getIconChantPanel().setVisibility(View.VISIBLE);
                                getMvpView().getLbCodePanier().setText(response.getData().getCodereservant());
                                if (response.getData().getLibelle_res().equals("chantier")){
                                    getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_chantier_bleu));
                                } else if (response.getData().getLibelle_res().equals("personnel")){
                                    getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_personne));
                                }

                            } else {
                                getMvpView().getLbCodePanier().setVisibility(View.INVISIBLE);
                                getMvpView().getIconChantPanel().setVisibility(View.INVISIBLE);
                            }
                            arrData.addAll(response.getData().getList());
                            // Pointing the adapter at arrData again covers the case where arrData
                            // was swapped for a new list after the adapter was built.
                            listArticleAdapter.setListAdapter(arrData);
                            listArticleAdapter.notifyDataSetChanged();
                        } else if (page==1){
                            arrData.clear();
                            listArticleAdapter.setListAdapter(arrData);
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
                        // Same rollback as in getProductsListDemande, so a failed load-more can be
                        // retried at the same offset.
                        if (page > 1 && PanierReservationPresenter.this.page == page) PanierReservationPresenter.this.page -= page_count;
                    }
                });
    }

    @Override
    public void navToListChantiers() {
        // The list fragment gets the main presenter and a reference to this presenter. Its
        // arguments are filled only if newInstance supplied a bundle: the title, the page type it
        // came from and the target kind "chantier".
        CibleListFragment cibleListFragment = CibleListFragment.newInstance();
        cibleListFragment.setMainPresenter(getMvpView().getMainCategoryPresenter());
        Bundle args = cibleListFragment.getArguments();
        if (args != null) {
            args.putString("title", "Chantier");
            args.putInt("from_page", getMvpView().getPage_type());
            args.putString("cible_type", "chantier");
        }
        cibleListFragment.setPanierPresenter(this);
        getMvpView().getMainCategoryPresenter().changePageFragment(cibleListFragment);
    }

    @Override
    public void navToListMemebers() {
        // Same as navToListChantiers, with the title "Personnel" and the target kind "personnel".
        CibleListFragment cibleListFragment = CibleListFragment.newInstance();
        cibleListFragment.setMainPresenter(getMvpView().getMainCategoryPresenter());
        Bundle args = cibleListFragment.getArguments();
        if (args != null) {
            args.putString("title", "Personnel");
            args.putInt("from_page", getMvpView().getPage_type());
            args.putString("cible_type", "personnel");
        }

        cibleListFragment.setPanierPresenter(this);
        getMvpView().getMainCategoryPresenter().changePageFragment(cibleListFragment);
    }

    @Override
    public void navToListArticles() {
        // A short toast is shown before the page changes.
        Toast.makeText(getMvpView().getContext(),"OpenListArticles",Toast.LENGTH_SHORT).show();

        ListArticlesFragment listArticlesFragment = ListArticlesFragment.newInstance();
        listArticlesFragment.setMainPresenter(getMvpView().getMainCategoryPresenter());
        // getArguments is used without a null check here, so newInstance must supply a bundle.
        listArticlesFragment.getArguments().putString("title", "Liste des articles");
        getMvpView().getMainCategoryPresenter().changePageFragment(listArticlesFragment);
    }

    @Override
    public void navToListCatalogues() {
        CatalogueFragment catalogueFragment = CatalogueFragment.newInstance();
        catalogueFragment.setMainPresenter(getMvpView().getMainCategoryPresenter());
        Bundle args = catalogueFragment.getArguments();
        // Passes the view's origin as "from" alongside the title, again assuming newInstance
        // supplied a bundle.
        args.putString("title", "Catalogue");
        args.putString("from", getMvpView().getFrom());

        getMvpView().getMainCategoryPresenter().changePageFragment(catalogueFragment);

    }

    @Override
    public void redirectToMesDemandes() {
        getMvpView().getMainCategoryPresenter().redirectToMesDemandes();
    }

    /*Supprimer tout*/
    @Override
    public void removeBtnPressed() {

        // From "demande" there are three choices. onDialogSupprimerClick sends borner "OUI", which
        // in reservation edit mode also redirects to the demand list after the delete.
        // onDialogViderClick sends "NON", and the cancel choice does nothing. No article code is
        // passed, unlike the delete on a single row.
        if (getMvpView().getFrom().equals("demande")){

            ThreeOptionToDeleteDialog dialog1 = new ThreeOptionToDeleteDialog(
                    getMvpView().getContext(),
                    getMvpView().getContext().getString(R.string.attention),
                    getMvpView().getContext().getString(R.string.veuillez_confirmer_l_une_des_actions_suivantes));
            dialog1.setListener(new ThreeOptionToDeleteDialog.ThreeOptionListener() {
                @Override
                public void onDialogSupprimerClick() {
                    deleteProductFromCarte("1",null, getMvpView().getNum_demande(),"OUI");
                }

                @Override
                public void onDialogViderClick() {
                    deleteProductFromCarte("1",null, getMvpView().getNum_demande(),"NON");
                }

                @Override
                public void onDialogAnnulerClick() {

                }
            });
            dialog1.show();

        } else {
            // Any other origin asks a plain yes/no question and deletes with borner "NO N" handled
            // as in the empty choice above.
            Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(),
                    getMvpView().getContext().getString(R.string.attention),
                    getMvpView().getContext().getString(R.string.vous_voulez_supprimer_tous_les_articles));
            dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                @Override
                public void onDialogPositiveClick() {
                    deleteProductFromCarte("1",null, getMvpView().getNum_demande(),"NON");
                }

                @Override
                public void onDialogNegativeClick() {

                }
            });
            dialog.show();
        }

    }

    @Override
    public void onTabSelected(int position) {
        // Tapping the selected tab again clears it and sets selectedTab to -1; tapping another tab
        // moves the highlight. Passing selectedTab itself therefore just clears the highlight,
        // which sendDate and sendCible rely on. Example: from -1, tap 1 and tab 1 is highlighted;
        // tap 1 again and selectedTab is -1.
        try {
            if (selectedTab != -1) {
                tabs.get(selectedTab).first.setBackgroundResource(0);
                tabs.get(selectedTab).second.setColorFilter(null);
            }

            if (selectedTab != position) {

                if (position != 0) {
                    // Tab 0 gets the arc shape and any other tab the vertical gradient. The icon
                    // is tinted white in both cases.
                    tabs.get(position).first.setBackgroundResource(R.drawable.vertical_blue_gradient);
                } else {
                    tabs.get(position).first.setBackgroundResource(R.drawable.blue_shape_arc);
                }
                tabs.get(position).second.setColorFilter(getMvpView().getContext().getResources().getColor(R.color.white));

                selectedTab = position;
            } else {
                selectedTab = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDropBar(int position, int itemPos) {
        // Position 0 shows the filter layout, position 1 the search layout with the keyboard.
        // Other positions change neither layout.
        if (position == 0) {
            getMvpView().getFilterLayout().setVisibility(View.VISIBLE);
            getMvpView().getSearchLayout().setVisibility(View.GONE);
        } else if (position == 1) {
            getMvpView().getFilterLayout().setVisibility(View.GONE);
            getMvpView().getSearchLayout().setVisibility(View.VISIBLE);
            KeyboardUtils.showSoftInput(getMvpView().getRechercheET(),getMvpView().getContext());
        }

        // A closed panel always slides open. An open panel hides the keyboard, then slides shut if
        // itemPos equals selectedTab as it stands at this call. Otherwise it replays the
        // slide-down, so the panel stays open with the new content.
        if (!searchVisible) {
            slideDown(getMvpView().getDropDownView());
            searchVisible = !searchVisible;
        } else {
            // This cast needs the view's context to be a MainCategoryActivity.
            KeyboardUtils.hideSoftInput((MainCategoryActivity) getMvpView().getContext());
            if (selectedTab == itemPos) {
                slideUp(getMvpView().getDropDownView());
                searchVisible = !searchVisible;
            } else {
                slideDown(getMvpView().getDropDownView());
            }
        }
    }

    @Override
    public void changeDateDebut() {

        // Choosing a start date copies it into the end field as well, so the end date is reset
        // whenever the start date moves.
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The output pattern is read from the dd_mm_yyyy string resource.
                SimpleDateFormat sdf = new SimpleDateFormat(getMvpView().getContext().getString(R.string.dd_mm_yyyy));

                String formattedDate = sdf.format(myCalendar.getTime());

                getMvpView().getDateDebut().setText(formattedDate);
                getMvpView().getDateFin().setText(formattedDate);
            }

        };

        // The picker opens at the date held in the shared calendar.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getMvpView().getContext(), date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        // A minimum of one millisecond before now keeps today selectable while earlier days are
        // blocked.
        long now = System.currentTimeMillis() - 1;

        datePickerDialog.getDatePicker().setMinDate(now);

        datePickerDialog.show();
    }

    @Override
    public void changeDateFin() {
        // Only the end field changes; the start field keeps its text.
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat sdf = new SimpleDateFormat(getMvpView().getContext().getString(R.string.dd_mm_yyyy));

                String formattedDate = sdf.format(myCalendar.getTime());

                getMvpView().getDateFin().setText(formattedDate);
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
     * In reservation edit mode the demand is saved under its number. In normal mode the cart is
     * saved with a null number. An empty list only shows an information dialog. saveCart passes 2
     * where sendCart passes 1.
     */
    @Override
    public void saveCart() {

        // Demand pages check listData and other pages check arrData. The emptiness test chooses
        // between the confirm dialog and the information dialog.
        ArrayList listData1 = getMvpView().getPage_type() == PanierReservationFragment.ID_TYPE_DEMANDE ? listData : arrData;
        String num_demande = MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE) ? getMvpView().getNum_demande() : null;

        if (listData1.size()!=0){
            // The confirmation embeds the current start and end field texts in the
            // save_on_ceration string.
            Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(),
                    getMvpView().getContext().getString(R.string.enregistrer),
                    String.format(getMvpView().getContext().getString(R.string.save_on_ceration),
                            getMvpView().getDateDebut().getText(), getMvpView().getDateFin().getText()));
            String finalNumDemande = num_demande;
            dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                @Override
                public void onDialogPositiveClick() {
                    getMvpView().showLoading();
                    // type_res is 1 for "chantier" and 2 for any other target type, including an
                    // empty one.
                    if (getMvpView().getTypeCible().equals("chantier")){
                        type_res = 1;
                    } else {
                        type_res = 2;
                    }
                    // The target code and label are the ones stored on the view by loadList or
                    // setCibleData.
                    APIClient.getInstance(getMvpView().getContext()).getService()
                            .sendCardToDemmande("1",
                                    type_res,
                                    getMvpView().getTypeCible(),
                                    2,
                                    "1",
                                    getMvpView().getCodeCible(),
                                    getMvpView().getLibelCible(),
                                    finalNumDemande)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableSingleObserver<PanierResponse>() {
                                @Override
                                public void onSuccess(PanierResponse objet2) {
                                    // On success the local cart is emptied and the user is sent to
                                    // the demand list. On error only the indicator is hidden, and
                                    // the cart and screen stay as they were.
                                    arrData.clear();
                                    listArticleAdapter.notifyDataSetChanged();
                                    getMvpView().getMainCategoryPresenter().redirectToMesDemandes();
                                    getMvpView().hideLoading();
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
            dialog.show();
        } else {
            // A single-button information dialog whose OK only dismisses it.
            Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(),
                    "Message",
                    getMvpView().getContext().getString(R.string.vous_devez_ajouter_un_article_à_la_liste_pour_pouvoir_enregistrer_le_bon),
                    "OK");
            dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                @Override
                public void onDialogPositiveClick() {
                    dialog.dismiss();
                }

                @Override
                public void onDialogNegativeClick() {

                }
            });

            dialog.show();
        }
    }

    @Override
    public void sendCart() {

        // Uses the same list choice and empty check as saveCart.
        ArrayList listData1 = getMvpView().getPage_type() == PanierReservationFragment.ID_TYPE_DEMANDE ? listData : arrData;

        if (listData1.size()!=0){

            Dialog dialog = new Dialog(getMvpView().getContext()
            );
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cannot be cancelled, so only the two buttons close it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_send_cart);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button yesBtn = dialog.findViewById(R.id.yesBtn);
            Button nonBtn = dialog.findViewById(R.id.nonBtn);
            EditText listNameTextView = dialog.findViewById(R.id.listNameTV);
            TextView textTv = dialog.findViewById(R.id.textTv);

            // The message embeds the current start and end field texts.
            textTv.setText(
                    String.format(
                            getMvpView().getContext().getString(R.string.voulez_vous_envoyer_votre_reserbation_au_magasin),
                            getMvpView().getDateDebut().getText(),
                            getMvpView().getDateFin().getText()
                    )
            );

            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog closes before the request is sent. The typed comment is still
                    // read from its field after the dialog is dismissed.
                    dialog.dismiss();
                    getMvpView().showLoading();
                    if (getMvpView().getTypeCible().equals("chantier")){
                        type_res = 1;
                    } else {
                        type_res = 2;
                    }

                    // Unlike saveCart, this sends the view's demand number in every mode, and the
                    // typed text goes as the comment.
                    APIClient.getInstance(getMvpView().getContext()).getService()
                            .sendCardToDemmandeWithComment("1",type_res,
                                    getMvpView().getTypeCible(),1,"1",
                                    getMvpView().getCodeCible(),
                                    getMvpView().getLibelCible(),
                                    getMvpView().getNum_demande(),
                                    listNameTextView.getText().toString()
                            )
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableSingleObserver<PanierResponse>() {
                                @Override
                                public void onSuccess(PanierResponse objet2) {
                                    // Success empties the local cart and redirects to the demand
                                    // list. Errors only hide the indicator.
                                    arrData.clear();
                                    listArticleAdapter.notifyDataSetChanged();
                                    getMvpView().getMainCategoryPresenter().redirectToMesDemandes();
                                    getMvpView().hideLoading();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e);
                                    getMvpView().hideLoading();
                                }
                            });

                }
            });

            nonBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {

            Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(),
                    "Message",
                    getMvpView().getContext().getString(R.string.vous_devez_ajouter_un_article_à_la_liste_pour_pouvoir_enregistrer_le_bon),
                    "OK");
            dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                @Override
                public void onDialogPositiveClick() {
                    dialog.dismiss();
                }

                @Override
                public void onDialogNegativeClick() {

                }
            });

            dialog.show();
        }

    }


    /*save cart into list favoris*/
    @Override
    public void saveCartIntoList() {
        // A name prompt that cannot be cancelled. Saving happens only from the yes button.
        Dialog dialog = new Dialog(getMvpView().getContext()
        );
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_save_to_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button yesBtn = dialog.findViewById(R.id.yesBtn);
        Button nonBtn = dialog.findViewById(R.id.nonBtn);
        EditText listNameTextView = dialog.findViewById(R.id.listNameTV);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty name shows an error on the field and keeps the dialog open. Any other
                // name is saved, and the dialog closes at once, before the server answers.
                if (listNameTextView.getText().toString().equals("")){
                    listNameTextView.setError("Veuillez saisir le nom souhaité");
                }
                else {
                    saveToList(listNameTextView.getText().toString(),"1");
                    dialog.dismiss();
                }

            }
        });

        nonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    private void saveToList(String name, String type) {

        // Creates a list from the cart under the given name and type. Success opens the article
        // list page; failure is logged and the indicator hidden.
        APIClient.getInstance(getMvpView().getContext()).getService()
                .creatListFromCard(name,type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse objet2) {
                        navToListArticles();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        getMvpView().hideLoading();
                    }
                });
    }

    @Override
    public void sendDate() {
        // Closes the panel and clears the tab highlight before sending the two field texts as the
        // new dates.
        slideUp(getMvpView().getDropDownView());
        getMvpView().showLoading();
        onTabSelected(selectedTab);

        ApiInterface apiService =
                APIClient.getInstance(getMvpView().getContext()).getService();

        // NORMAL_MODE updates the cart. RESERVATION_CREATION_EDIT_MODE updates the demand under
        // the view's number. Any other mode sends nothing.
        if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)){

            apiService
                    .setDateToCard("dates","1",
                            getMvpView().getDateDebut().getText().toString(),
                            getMvpView().getDateFin().getText().toString())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse objet2) {
                            getMvpView().hideLoading();
                            // The returned list replaces arrData, and the main presenter refreshes
                            // its counter.
                            arrData.clear();
                            arrData.addAll(objet2.getData().getList());
                            listArticleAdapter.notifyDataSetChanged();
                            getMvpView().getMainCategoryPresenter().updateCounter();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                            getMvpView().hideLoading();
                        }
                    });
        } else if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE)){

            apiService
                    .editDemandeEnCreationDate("dates","1",
                            getMvpView().getDateDebut().getText().toString(),
                            getMvpView().getDateFin().getText().toString(),
                            getMvpView().getNum_demande())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse objet2) {
                            // Same handling as the cart branch: the returned list replaces arrData
                            // and the counter is refreshed.
                            getMvpView().hideLoading();
                            arrData.clear();
                            arrData.addAll(objet2.getData().getList());
                            listArticleAdapter.notifyDataSetChanged();
                            getMvpView().getMainCategoryPresenter().updateCounter();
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
    public void setCibleData(Bundle bundle) {

        // Marks on the view that it is returning from the target list, before its fields change.
        getMvpView().setBackFromCible(true);

        // A missing key reads as an empty string. All three values are then stored on the view.
        String type_cible = bundle.getString("type_cible","");
        String code_cible = bundle.getString("code_cible","");
        String libel_cible = bundle.getString("libel_cible","");

        getMvpView().setCodeCible(code_cible);
        getMvpView().setTypeCible(type_cible);
        getMvpView().setLibelCible(libel_cible);

        if (code_cible!=null){
            getMvpView().getLbCodePanier().setVisibility(View.VISIBLE);
            getMvpView().getIconChantPanel().setVisibility(View.VISIBLE);
            getMvpView().getLbCodePanier().setText(code_cible);
            // A type other than "chantier" or "personnel" keeps the previous icon.
            if (type_cible.equals("chantier")){
                getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_chantier_bleu));
            } else if (type_cible.equals("personnel")){
                getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_personne));
            }

        } else {
            getMvpView().getLbCodePanier().setVisibility(View.INVISIBLE);
            getMvpView().getIconChantPanel().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void sendCible(String cible, String codeCible, String labCible, String type) {
        // Follows the same flow as sendDate: close the panel, show loading, clear the highlight,
        // then choose the endpoint by mode. The first argument is always "chantier", whatever the
        // type.
        slideUp(getMvpView().getDropDownView());
        getMvpView().showLoading();
        onTabSelected(selectedTab);

        ApiInterface apiService =
                APIClient.getInstance(getMvpView().getContext()).getService();


        if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)){

            apiService
                    .setCibleToCard("chantier","1",cible,codeCible,labCible,type)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse objet2) {
                            getMvpView().hideLoading();
                            arrData.clear();
                            arrData.addAll(objet2.getData().getList());
                            listArticleAdapter.notifyDataSetChanged();
                            getMvpView().getMainCategoryPresenter().updateCounter();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                            getMvpView().hideLoading();
                        }
                    });
        } else if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE)){

            // Reservation edit mode adds the view's demand number. Both branches put the returned
            // list into arrData and refresh the counter.
            apiService
                    .editDemandeEnCreationCible("chantier","1",cible,codeCible,labCible,type,getMvpView().getNum_demande())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse objet2) {
                            getMvpView().hideLoading();
                            arrData.clear();
                            arrData.addAll(objet2.getData().getList());
                            listArticleAdapter.notifyDataSetChanged();
                            getMvpView().getMainCategoryPresenter().updateCounter();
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
     * Fades the panel out while moving it back to translationY 0, with the default duration, then
     * makes it invisible.
     */
    private void slideUp(View view) {
        // A slide already running on the drop-down view is cancelled first. Both slides are only
        // called with that same view.
        if (onGoingAnime) {
            getMvpView().getDropDownView().animate().cancel();
        }
        onGoingAnime = true;
        view.animate()
                .translationY(0)
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        view.setVisibility(View.INVISIBLE);
                        // When either slide ends, tab 0's highlight is dropped unless tab 0 is the
                        // selected tab.
                        if (selectedTab != 0) {
                            tabs.get(0).first.setBackgroundResource(0);
                            tabs.get(0).second.setColorFilter(null);
                        }
                        // The flag is cleared only when the animation ends.
                        onGoingAnime = false;
                    }
                });
    }

    private void slideDown(View view) {
        if (onGoingAnime) {
            getMvpView().getDropDownView().animate().cancel();
        }
        onGoingAnime = true;
        view.setVisibility(View.VISIBLE);
        // The panel starts transparent and moves down by its own height while fading in over 500
        // ms.
        view.setAlpha(0.0f);
        view.animate()
                .translationY(view.getHeight())
                .alpha(1.0f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        if (selectedTab != 0) {
                            tabs.get(0).first.setBackgroundResource(0);
                            tabs.get(0).second.setColorFilter(null);
                        }
                        onGoingAnime = false;
                    }
                });
    }


    @Override
    public void onArticleItemClick(View view, final int position) {
        // Demand pages read the tapped row from listData and other pages from arrData, using the
        // same position.
        if (getMvpView().getPage_type() == PanierReservationFragment.ID_TYPE_DEMANDE){
            final DetailsDemandesResponce.DemandeDetailsModel model = listData.get(position);
            switch (view.getId()){
                case R.id.delete_btn:
                    Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(),
                            "Attention !",
                            getMvpView().getContext().getString(R.string.Confirmer_la_suppression_de_cette_adresse));
                    dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                        @Override
                        public void onDialogPositiveClick() {

                            // In NORMAL_MODE no demand number is sent. Otherwise the row's own
                            // demand number is used.
                            if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)){
                                deleteProductFromCarte("1",model.getCode_article(),null,"NON");
                            } else {
                                deleteProductFromCarte("1",model.getCode_article(),model.getNumero_demande(),"NON");
                            }
                        }

                        @Override
                        public void onDialogNegativeClick() {

                        }
                    });
                    dialog.show();
                    break;
                case R.id.qtyValue:
                    // Demand rows edit the reserved quantity.
                    showEditQtyDialog(model.getQte_reservee(),position);
                    break;
            }

        } else {
            final PanierResponse.PanierData model = arrData.get(position);
            switch (view.getId()){
                case R.id.delete_btn:
                    Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(),
                            getMvpView().getContext().getString(R.string.attention),
                            getMvpView().getContext().getString(R.string.Confirmer_la_suppression_de_cette_adresse));
                    dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                        @Override
                        public void onDialogPositiveClick() {
                            // Cart rows send the view's demand number. deleteProductFromCarte
                            // still picks its endpoint by mode.
                            deleteProductFromCarte("1",model.getCode_article(),getMvpView().getNum_demande(),"NON");
                        }

                        @Override
                        public void onDialogNegativeClick() {

                        }
                    });
                    dialog.show();
                    break;
                case R.id.qtyValue:
                    // Cart rows edit the cart quantity.
                    showEditQtyDialog(model.getQte_panier(),position);
                    break;
            }
        }

    }

    private void showEditQtyDialog(String qteResrearvee, int position) {
        Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_qty_article);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        EditText eTqty = dialog.findViewById(R.id.qtyET);
        // The quantity string is parsed as a double and truncated: "2.0" shows 2 and "3.7" shows
        // 3.
        eTqty.setText(""+(int)Double.parseDouble(qteResrearvee));


        dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus and minus read the field with CommonUtils.verifyIntegerStr before stepping
                // by one.
                int qte = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                qte++;
                eTqty.setText(""+qte);
            }
        });

        dialog.findViewById(R.id.btnMoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qte = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                // Minus stops at zero: 0 stays 0 and 1 becomes 0.
                if (qte > 0){
                    qte--;
                }
                eTqty.setText(""+qte);
            }
        });

        dialog.findViewById(R.id.btn_valide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read the same way as by the plus and minus buttons.
                // page_type 135 reads the line from listData, other pages from arrData, using the
                // same position.
                if (getMvpView().getPage_type() == PanierReservationFragment.ID_TYPE_DEMANDE){
                    editqtyProductIntoCart(listData.get(position).getCode_article(), CommonUtils.verifyIntegerStr(eTqty.getText().toString()),1,
                            listData.get(position).getGestion()
                    );
                } else {
                    editqtyProductIntoCart(arrData.get(position).getCode_article(), CommonUtils.verifyIntegerStr(eTqty.getText().toString()),1,
                            arrData.get(position).getGestion()
                    );
                }

                // The dialog closes at once; the request's result arrives later.
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * mode, page "1" and page size "30" are sent as fixed values. num_demande is only sent in
     * reservation edit mode. The response always refills arrData. In that mode the demand lines
     * are also reloaded at the current page, because they live in listData.
     */
    private void editqtyProductIntoCart(String codeArticle, int qty, int mode, String gestion) {
        ApiInterface apiService =
                APIClient.getInstance(getMvpView().getContext()).getService();

        String num_demande = MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE) ? getMvpView().getNum_demande() : null;

        apiService
                .editqtyProductIntoCart(""+mode,codeArticle, qty,gestion,"1","30",num_demande)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<PanierResponse>() {
                    @Override
                    public void onSuccess(PanierResponse objet2) {
                        arrData.clear();
                        arrData.addAll(objet2.getData().getList());
                        listArticleAdapter.notifyDataSetChanged();
                        // The main presenter's counter is refreshed after each quantity change.
                        getMvpView().getMainCategoryPresenter().updateCounter();

                        if (num_demande != null){
                            // The demand lines are reloaded at the current value of page, not at
                            // 1.
                            getProductsListDemande(getMvpView().getNum_demande(),page,null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the shown lines stay unchanged.
                        Timber.e(e);
                    }
                });
    }

    /**
     * Forwards type, article code (null when removeBtnPressed deletes), demand number and borner,
     * with page "1" and size "30" fixed. The mode picks the endpoint; any other mode sends
     * nothing.
     */
    private void deleteProductFromCarte(String type,String codeArticle,String number_demande, String borner) {
        ApiInterface apiService =
                APIClient.getInstance(getMvpView().getContext()).getService();

        if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)){
            apiService
                    .deleteItemPanier(""+type, codeArticle,"1","30",borner)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse objet2) {
                            // Cart deletes replace arrData with the returned list and refresh the
                            // counter.
                            arrData.clear();
                            arrData.addAll(objet2.getData().getList());
                            listArticleAdapter.notifyDataSetChanged();
                            getMvpView().getMainCategoryPresenter().updateCounter();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                        }
                    });

        } else if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE)){
            apiService
                    .deleteItemDemandeCreation(""+type, codeArticle,"1","30",number_demande,borner)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse objet2) {
                            // Demand deletes do not use the returned list. They reload the
                            // demand's first page into listData instead, and the page field keeps
                            // its value.
                            getProductsListDemande(number_demande,1,null);
                            getMvpView().getMainCategoryPresenter().updateCounter();

                            // With borner "OUI" the screen leaves for the demand list after the
                            // reload has been requested.
                            if (borner.equals("OUI")){
                                getMvpView().getMainCategoryPresenter().redirectToMesDemandes();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                        }
                    });
        }

    }

    @Override
    public void redirectToInfoArticle(String code) {

    }

    @Override
    public void SearchByTerm(String term) {
        // In NORMAL_MODE the search starts again at page 1 with the term, and page 1 clears the
        // rows before the results are shown. Otherwise the demand list is searched at the current
        // value of page. The plain loads pass a null term.
        if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)){
            arrData = new ArrayList<>();
            loadList(1,1,term);
        } else {
            getProductsListDemande(getMvpView().getNum_demande(),page,term);
        }
    }
}
