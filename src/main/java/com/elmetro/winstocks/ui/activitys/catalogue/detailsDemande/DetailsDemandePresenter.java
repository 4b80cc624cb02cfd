/*
 * Presenter for the request-details screen. It loads the request's article lines page by page into
 * listData, shows them through ArticlePanierAdapter, and answers pull-to-refresh, load-more,
 * search and per-row delete and quantity taps. It also drives the search/filter drop-down and its
 * tab highlight, the start and end date fields, and the save, send, empty and delete actions on
 * the request. initRecycler has to run first because it creates the adapter and the tab list that
 * the other methods use. The paging fields page, page_count and total_count are shared by the
 * refresh listener, the search, the quantity edit and the network callbacks. Every server call
 * runs on a new thread and delivers its result on the Android main thread.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.detailsDemande;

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

public class DetailsDemandePresenter<V extends DetailsDemandeMvpView> extends BasePresenter<V>
        implements DetailsDemandeMvpPresenter<V>, ArticlePanierAdapter.ItemClickListener {


    /**
     * Total row count from the last request-lines response. Load-more compares page against it to
     * decide whether another fetch is needed.
     */
    private int total_count;
    /**
     * Page offset copied from the last request-lines response.
     */
    private int page_offset;
    /**
     * Reservation type sent by saveCart and sendCart: 1 when the view's target type is "chantier",
     * 2 otherwise.
     */
    private int type_res;
    private CatalogueAdapter catalogueAdapter;
    /**
     * Cart lines filled by loadList and replaced by the responses of sendDate, sendCible and the
     * quantity edit. showEditQtyDialog indexes it by row position when the page type is not the
     * request type.
     */
    private ArrayList<PanierResponse.PanierData> arrData = new ArrayList<>();
    private ArticlePanierAdapter listArticleAdapter;
    /**
     * Request lines shown on this screen, filled by getProductsListDemande.
     */
    private ArrayList<DetailsDemandesResponce.DemandeDetailsModel> listData = new ArrayList<>();
    /**
     * Pairs of (tab button, tab icon). Index 0 is the search button and index 1 is the filter
     * button, as built by initTabs.
     */
    private ArrayList<Pair<View, ImageView>> tabs = new ArrayList<>();
    /**
     * Whether the drop-down panel is currently open. showDropBar flips it.
     */
    private boolean searchVisible = false;
    /**
     * True while a slide animation started by slideUp or slideDown is running. The next slide uses
     * it to cancel the running one first.
     */
    private boolean onGoingAnime = false;
    /**
     * Index into tabs of the highlighted tab, or -1 when none is highlighted.
     */
    private int selectedTab = -1;
    /**
     * Start value sent to the server for the next request-lines fetch. Load-more advances it by
     * page_count, so with a step of 30 it goes 1, 31, 61 and so on.
     */
    private int page = 1;
    /**
     * Step added to page on load-more. It starts at 30 and is replaced by the server's page_count
     * after each successful fetch.
     */
    private int page_count = 30;
    private String codeDepot = "";

    @Override
    public void initRecycler() {
        // The adapter starts on arrData. Each later load calls setListAdapter with the list it
        // just filled, so the rows on screen follow the most recent load.
        listArticleAdapter = new ArticlePanierAdapter(arrData, getMvpView().getContext());
        listArticleAdapter.setPresenter(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getMvpView().getContext());
        getMvpView().getRvListOfartilcs().setLayoutManager(mLayoutManager);
        getMvpView().getRvListOfartilcs().setItemAnimator(new DefaultItemAnimator());
        getMvpView().getRvListOfartilcs().setAdapter(listArticleAdapter);
        getMvpView().getRvListOfartilcs().setNestedScrollingEnabled(false);
        listArticleAdapter.setClickListener(this);
        // Tabs must exist before any onTabSelected, slideUp or slideDown call, because those index
        // tabs directly.
        initTabs();
        // First fetch of the request's lines, at page 1 with no search term. The refresh listener
        // is only attached after it.
        getProductsListDemande(getMvpView().getNum_demande(), page, null);
        onRefresh();
        getMvpView().getRvListOfartilcs().addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The first onScrolled callback only sets the flag. Hiding starts from the second
                // callback, so the callback that comes before any user scroll does not hide the
                // menu.
                if(!recyclerInitialized){
                    recyclerInitialized = true;
                } else {
                    Timber.v("[MyRecycler] Set Bottom Button to Gone");
                    // The bottom menu is hidden only on a downward scroll of more than 10 pixels
                    // in one callback. Small moves and upward scrolls leave it alone.
                    if(dy>10){
                        getMvpView().getBottom_menu().setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is RecyclerView's idle state, so the bottom menu comes back each time
                // scrolling stops.
                if(newState == 0){
                    getMvpView().getBottom_menu().setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Today's date in dd/MM/yyyy is the default for any date the view does not supply.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c);
        // A non-empty view date is first shown exactly as given. The block below rewrites it in
        // dd/MM/yyyy once both dates are present.
        if(!getMvpView().getDateD().equals("")){
            getMvpView().getDateDebut().setText(getMvpView().getDateD());
        }else {
            getMvpView().getDateDebut().setText(formattedDate);
        }

        if(!getMvpView().getDateF().equals("")){
            getMvpView().getDateFin().setText(getMvpView().getDateF());
        }else {
            getMvpView().getDateFin().setText(formattedDate);
        }

        // Both view dates must be at least 10 characters long and begin with a yyyy-MM-dd date.
        // Only those first 10 characters are parsed, so any time part after them is dropped.
        if(!getMvpView().getDateD().equals("") && !getMvpView().getDateF().equals("")){
            String dateFrom = getMvpView().getDateD().substring(0, 10);
            String dateTo = getMvpView().getDateF().substring(0, 10);
            Date day_from = null;
            Date day_to = null;
            final DateFormat input = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH);
            SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy");
            try {
                day_from = input.parse(dateFrom);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            getMvpView().getDateDebut().setText(output.format(day_from));

            try {
                day_to = input.parse(dateTo);
            } catch (ParseException e) {
                e.printStackTrace();
                // an unparsable end date falls back to the start date
                day_to = day_from;
            }
            getMvpView().getDateFin().setText(output.format(day_to));
        }
    }

    /**
     * page is a single field. Load more moves it on; refresh, SearchByTerm and the quantity edit
     * set it back to 1.
     */
    private void onRefresh() {
        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout refreshLayout) {
                // A pull-to-refresh restarts from page 1 with no search term. A term applied by
                // SearchByTerm is therefore not kept.
                page = 1;
                getProductsListDemande(getMvpView().getNum_demande(), page, null);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout refreshLayout) {
                // Example with page_count 30 and total_count 75: page goes 1 to 31 (fetched), then
                // 61 (fetched), then 91, which is above 75, so the spinner is stopped without a
                // request. Load-more also passes a null search term.
                page += page_count;
                if (page <= total_count) {
                    getProductsListDemande(getMvpView().getNum_demande(), page, null);
                } else {
                    getMvpView().getRefresh().finishRefreshLoadMore();
                }
            }
        });
    }

    private void initTabs() {
        // The list is rebuilt on each call, so onTabSelected's indexes always refer to the current
        // pair of buttons.
        tabs = new ArrayList<>();
        tabs.add(new Pair<>(getMvpView().getBtnSearch(), getMvpView().getImgBtnSearch()));
        tabs.add(new Pair<>(getMvpView().getBtnFiltre(), getMvpView().getImgBtnFiltre()));
    }

    private void getProductsListDemande(String numero_demande, int page,  String textSearch) {
        // Each call shows the loading indicator. Both callbacks hide it again.
        getMvpView().showLoading();
        // The page start is sent as text and the page size is fixed at "30", while load-more steps
        // by the server-supplied page_count.
        APIClient.getInstance(getMvpView().getContext()).getService().getListArticleDemande(numero_demande, "" + page, "30", textSearch )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<DetailsDemandesResponce>() {
                    @Override
                    public void onSuccess(DetailsDemandesResponce response) {
                        // The first page replaces listData and later pages are appended. saveCart
                        // and sendCart check its size, and onArticleItemClick indexes it by adapter
                        // position, so it must match the rows on screen.
                        if (page == 1) listData.clear();
                        listData.addAll(response.getData().getList());
                        listArticleAdapter.setListAdapter(listData);
                        // The server sends total_count as a string, so it is parsed to an int
                        // here.
                        total_count = Integer.parseInt(response.getPage().getTotal_count());
                        page_offset = response.getPage().getPage_offset();
                        // The server's page_count becomes the step for the next load-more.
                        page_count = response.getPage().getPage_count();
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
                        // The lambda's page parameter shadows the field. On a failed later page,
                        // the field is stepped back only if no newer call has moved it since.
                        // Example: page 31 fails while the field is still 31, so the field returns
                        // to 1 and the next load-more asks for 31 again.
                        if (page > 1 && DetailsDemandePresenter.this.page == page) DetailsDemandePresenter.this.page -= page_count;
                        getMvpView().hideLoading();
                    }
                });
    }

    void loadList(int id, int p, String textSearch) {

        // Fetches cart lines for id starting at p, using page_count as the page size.
        APIClient.getInstance(getMvpView().getContext()).getService().getPanier("" + id, "" + p, "" + page_count, textSearch).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<PanierResponse>() {
                    @Override
                    public void onSuccess(PanierResponse response) {
                        // An empty list leaves dates, target, arrData and adapter untouched. Only
                        // the refresh spinners and the loading indicator are stopped.
                        if(response.getData().getList().size() != 0){
                            // Server dates arrive as yyyy-MM-dd and are shown in dd/MM/yyyy.
                            if(response.getData().getDate_du() != null){
                                Date day = null;
                                final DateFormat inputDu = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH);
                                SimpleDateFormat outputDu = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    day = inputDu.parse(response.getData().getDate_du());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String str = outputDu.format(day);
                                getMvpView().getDateDebut().setText(str);
                            }
                            if(response.getData().getDate_au() != null){
                                Date day = null;
                                final DateFormat inputDu = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH);
                                SimpleDateFormat outputDu = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    day = inputDu.parse(response.getData().getDate_au());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String str = outputDu.format(day);
                                getMvpView().getDateFin().setText(str);
                            }
                            // Only a first-page load clears arrData. Later pages are appended
                            // after the existing rows.
                            if(p == 1){
                                arrData.clear();
                            }
                            // The target code and label from the server are pushed to the view
                            // before updateActionButtons, so the buttons reflect the loaded
                            // target.
                            getMvpView().setCodeCible(response.getData().getCodereservant());
                            getMvpView().setLibelCible(response.getData().getLibelle_reservant());
                            getMvpView().updateActionButtons();
                            if(response.getData().getCodereservant() != null){
                                getMvpView().getLbCodePanier().setVisibility(View.VISIBLE);
                                getMvpView().getIconChantPanel().setVisibility(View.VISIBLE);
                                getMvpView().getLbCodePanier().setText(response.getData().getCodereservant());
                                // The target icon is chosen from the response's libelle_res. Any
                                // value other than "chantier" or "personnel" leaves the previous
                                // icon in place.
                                if(response.getData().getLibelle_res().equals("chantier")){
                                    getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_chantier_bleu));
                                }else if(response.getData().getLibelle_res().equals("personnel")){
                                    getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_personne));
                                }
                            }else {
                                getMvpView().getLbCodePanier().setVisibility(View.INVISIBLE);
                                getMvpView().getIconChantPanel().setVisibility(View.INVISIBLE);
                            }
                            arrData.addAll(response.getData().getList());
                            listArticleAdapter.setListAdapter(arrData);
                            listArticleAdapter.notifyDataSetChanged();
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
    public void navToListArticles() {
        Toast.makeText(getMvpView().getContext(), "OpenListArticles", Toast.LENGTH_SHORT).show();
        ListArticlesFragment listArticlesFragment = ListArticlesFragment.newInstance();
        listArticlesFragment.setMainPresenter(getMvpView().getMainCategoryPresenter());
        // The title is written into the new fragment's existing arguments Bundle, before the
        // fragment is handed to the main category presenter.
        listArticlesFragment.getArguments().putString("title", "Liste des articles");

        getMvpView().getMainCategoryPresenter().changePageFragment(listArticlesFragment);
    }

    @Override
    public void navToListCatalogues() {
        CatalogueFragment catalogueFragment = CatalogueFragment.newInstance();
        catalogueFragment.setMainPresenter(getMvpView().getMainCategoryPresenter());
        Bundle args = catalogueFragment.getArguments();
        args.putString("title", "Catalogue");
        // The view's "from" value is passed on so the catalogue fragment knows which screen opened
        // it.
        args.putString("from", getMvpView().getFrom());

        getMvpView().getMainCategoryPresenter().changePageFragment(catalogueFragment);
    }

    @Override
    public void navToListCibles(String title, String cibleType) {
        CibleListFragment cibleListFragment = CibleListFragment.newInstance();
        cibleListFragment.setMainPresenter(getMvpView().getMainCategoryPresenter());
        Bundle args = cibleListFragment.getArguments();
        args.putString("title", title);
        // The current page type goes along as from_page, together with the chosen target type.
        args.putInt("from_page", getMvpView().getPage_type());
        args.putString("cible_type", cibleType);
        getMvpView().getMainCategoryPresenter().changePageFragment(cibleListFragment);
    }

    @Override
    public void redirectToMesDemandes() {
        getMvpView().getMainCategoryPresenter().redirectToMesDemandes();
    }

    @Override
    public void removeBtnPressed() {
        // From a request, the user chooses between two options. The "supprimer" button passes
        // "OUI", which deletes the whole request. The "vider" button passes "NON", which only
        // empties it. From anywhere else, a plain yes/no dialog offers only the empty action. In
        // every case the article code is null, so the action applies to the whole request rather
        // than to one line.
        if(getMvpView().getFrom().equals("demande")) {
            ThreeOptionToDeleteDialog ad = new ThreeOptionToDeleteDialog(getMvpView().getContext(), getMvpView().getContext().getString(R.string.attention), getMvpView().getContext().getString(R.string.veuillez_confirmer_l_une_des_actions_suivantes));
            ad.setListener(new ThreeOptionToDeleteDialog.ThreeOptionListener() {
                @Override
                public void onDialogSupprimerClick() {
                    deleteProductFromCarte("1", null, getMvpView().getNum_demande(), "OUI");
                }

                @Override
                public void onDialogViderClick() {
                    deleteProductFromCarte("1", null, getMvpView().getNum_demande(), "NON");
                }

                @Override
                public void onDialogAnnulerClick() {

                }
            });
            ad.show();
        } else{
            Yes_No_Dialog ad = new Yes_No_Dialog(getMvpView().getContext(), getMvpView().getContext().getString(R.string.attention), getMvpView().getContext().getString(R.string.vous_voulez_supprimer_tous_les_articles));
            ad.setListener(new Yes_No_Dialog.YesNoListener() {
                @Override
                public void onDialogPositiveClick() {
                    deleteProductFromCarte("1", null, getMvpView().getNum_demande(), "NON");
                }

                @Override
                public void onDialogNegativeClick() {
                }
            });
            ad.show();
        }

    }

    @Override
    public void onTabSelected(int i) {
        try {
            // Un-highlights the current tab before anything else, so at most one tab is
            // highlighted at a time.
            if (selectedTab != -1) {
                tabs.get(selectedTab).first.setBackgroundResource(0);
                tabs.get(selectedTab).second.setColorFilter(null);
            }
            // Selecting the highlighted tab again toggles it off and leaves selectedTab at -1. Tab
            // 0 gets the arc shape and the other tabs get the vertical gradient. With selectedTab
            // at -1 and i at -1, both branches are skipped and selectedTab stays -1. This is why
            // sendDate and sendCible can call this method with no tab selected.
            if (selectedTab != i) {
                if(i != 0){
                    tabs.get(i).first.setBackgroundResource(R.drawable.vertical_blue_gradient);
                }else {
                    tabs.get(i).first.setBackgroundResource(R.drawable.blue_shape_arc);
                }
                tabs.get(i).second.setColorFilter(getMvpView().getContext().getResources().getColor(R.color.white));
                selectedTab = i;
            } else {
                selectedTab = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showDropBar(int index, int tabSelected) {
        // Index 0 shows the filter layout and index 1 shows the search layout and opens the
        // keyboard on the search field. Any other index keeps the current layouts.
        if (index == 0) {
            getMvpView().getFilterLayout().setVisibility(View.VISIBLE);
            getMvpView().getSearchLayout().setVisibility(View.GONE);
        } else if (index == 1) {
            getMvpView().getFilterLayout().setVisibility(View.GONE);
            getMvpView().getSearchLayout().setVisibility(View.VISIBLE);
            KeyboardUtils.showSoftInput(getMvpView().getRechercheET(), getMvpView().getContext());
        }
        // When the panel is closed it slides down and is marked open. When it is open, the
        // keyboard is hidden. If tabSelected equals selectedTab, the panel slides up and is marked
        // closed. Otherwise it slides down again, so the panel stays open and switches content.
        if (!searchVisible) {
            slideDown(getMvpView().getDropDownView());
            searchVisible ^= true;
        } else {
            // The view's context must be a MainCategoryActivity here, or the cast throws.
            KeyboardUtils.hideSoftInput((MainCategoryActivity)getMvpView().getContext());
            if (selectedTab == tabSelected) {
                slideUp(getMvpView().getDropDownView());
                searchVisible ^= true;
            } else {
                slideDown(getMvpView().getDropDownView());
            }

        }
    }

    /**
     * Shared by both date pickers, so each picker opens on the last date chosen in either one, or
     * on today before any choice.
     */
    Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener date;
    @Override
    public void changeDateDebut() {
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The display pattern comes from the string resource dd_mm_yyyy rather than a
                // literal.
                SimpleDateFormat sdf = new SimpleDateFormat(getMvpView().getContext().getString(R.string.dd_mm_yyyy));
                String Date = sdf.format(myCalendar.getTime());
                getMvpView().getDateDebut().setText(Date);
                // Picking a start date also resets the end date to the same day, so the range
                // never starts after it ends.
                getMvpView().getDateFin().setText(Date);
            }

        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(getMvpView().getContext(), date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is the current time less one millisecond, so today can be picked and earlier
        // days cannot.
        long diff = System.currentTimeMillis() - 1;
        datePickerDialog.getDatePicker().setMinDate(diff);
        datePickerDialog.show();
    }


    @Override
    public void changeDateFin() {
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat(getMvpView().getContext().getString(R.string.dd_mm_yyyy));
                String Date = sdf.format(myCalendar.getTime());
                // Only the end date changes here. Its minimum is today, not the chosen start date.
                getMvpView().getDateFin().setText(Date);
            }

        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(getMvpView().getContext(), date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        long diff = System.currentTimeMillis() - 1;
        // As in changeDateDebut, days before today are disabled.
        datePickerDialog.getDatePicker().setMinDate(diff);
        datePickerDialog.show();
    }

    @Override
    public void saveCart() {
        // The local variable refers to the same list object as listData.
        ArrayList<DetailsDemandesResponce.DemandeDetailsModel> tmpListData = listData;
        final String tmpNumres = getMvpView().getNum_demande();
        // Saving needs at least one request line loaded. Otherwise an OK-only message is shown,
        // whose button just closes it.
        if (tmpListData.size() != 0) {
            // The confirmation text includes the start and end dates exactly as they appear in the
            // date fields.
            Yes_No_Dialog ad = new Yes_No_Dialog(getMvpView().getContext(), getMvpView().getContext().getString(R.string.enregistrer), String.format(getMvpView().getContext().getString(R.string.save_on_ceration), getMvpView().getDateDebut().getText(), getMvpView().getDateFin().getText()));
            ad.setListener(new Yes_No_Dialog.YesNoListener() {
                @Override
                public void onDialogPositiveClick() {
                    getMvpView().showLoading();
                    if (getMvpView().getTypeCible().equals("chantier")) {
                        type_res = 1;
                    } else {
                        type_res = 2;
                    }
                    // Same call shape as in sendCart, but with 2 as the fourth argument where
                    // sendCart passes 1, and without a comment.
                    APIClient.getInstance(getMvpView().getContext()).getService().sendCardToDemmande("1", type_res, getMvpView().getTypeCible(), 2, "1", getMvpView().getCodeCible(), getMvpView().getLibelCible(), tmpNumres)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableSingleObserver<PanierResponse>() {
                                @Override
                                public void onSuccess(PanierResponse response) {
                                    // On success the cart rows are cleared and the app goes back
                                    // to the requests list. On error the loading indicator is
                                    // hidden and the screen stays as it was.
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
            ad.show();
        } else {
            final Yes_No_Dialog ad = new Yes_No_Dialog(getMvpView().getContext(), "Message", getMvpView().getContext().getString(R.string.vous_devez_ajouter_un_article_à_la_liste_pour_pouvoir_enregistrer_le_bon), "OK");
            ad.setListener(new Yes_No_Dialog.YesNoListener() {
                @Override
                public void onDialogPositiveClick() {
                    ad.dismiss();
                }

                @Override
                public void onDialogNegativeClick() {
                }
            });
            ad.show();
        }
    }

    @Override
    public void sendCart() {
        // Like saveCart, sending needs at least one loaded request line.
        if (listData.size() != 0) {
            final Dialog dialog = new Dialog(getMvpView().getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog cannot be cancelled by back or an outside tap. Only its two buttons close
            // it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_send_cart);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button yesBtn = (Button) dialog.findViewById(R.id.yesBtn);
            Button nonBtn = (Button) dialog.findViewById(R.id.nonBtn);
            final EditText listNameTV = (EditText) dialog.findViewById(R.id.listNameTV);
            TextView textTv = (TextView) dialog.findViewById(R.id.textTv);
            textTv.setText(String.format(getMvpView().getContext().getString(R.string.voulez_vous_envoyer_votre_reserbation_au_magasin), getMvpView().getDateDebut().getText(), getMvpView().getDateFin().getText()));
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before the request starts, so a failure only hides the
                    // loader and the user has to reopen the dialog to retry.
                    dialog.dismiss();
                    getMvpView().showLoading();
                    if (getMvpView().getTypeCible().equals("chantier")) {
                        type_res = 1;
                    } else {
                        type_res = 2;
                    }
                    // The text typed in the dialog is sent as the comment with the request.
                    APIClient.getInstance(getMvpView().getContext()).getService().sendCardToDemmandeWithComment("1", type_res, getMvpView().getTypeCible(), 1, "1", getMvpView().getCodeCible(), getMvpView().getLibelCible(), getMvpView().getNum_demande(), listNameTV.getText().toString())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableSingleObserver<PanierResponse>() {
                                @Override
                                public void onSuccess(PanierResponse response) {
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
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            final Yes_No_Dialog ad = new Yes_No_Dialog(getMvpView().getContext(), "Message", getMvpView().getContext().getString(R.string.vous_devez_ajouter_un_article_à_la_liste_pour_pouvoir_enregistrer_le_bon), "OK");
            ad.setListener(new Yes_No_Dialog.YesNoListener() {
                @Override
                public void onDialogPositiveClick() {
                    ad.dismiss();
                }

                @Override
                public void onDialogNegativeClick() {
                }
            });
            ad.show();
        }
    }

    @Override
    public void saveCartIntoList() {
        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_save_to_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button yesBtn = (Button) dialog.findViewById(R.id.yesBtn);
        Button nonBtn = (Button) dialog.findViewById(R.id.nonBtn);
        final EditText listNameTV = (EditText) dialog.findViewById(R.id.listNameTV);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name keeps the dialog open and puts an error on the field. A non-empty
                // name starts the save and closes the dialog.
                if (!listNameTV.getText().toString().equals("")) {
                    saveToList(listNameTV.getText().toString(), "1");
                    dialog.dismiss();
                } else {
                    listNameTV.setError("Veuillez saisir le nom souhaité");
                }
            }
        });
        nonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void saveToList(String nameList, String groupe) {
        // Builds a named list from the cart for the given group. On success it opens the articles
        // list.
        APIClient.getInstance(getMvpView().getContext()).getService().creatListFromCard(nameList, groupe)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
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
        // The panel is closed and the tab un-highlighted before the mode check, so this happens
        // even when no request is sent.
        slideUp(getMvpView().getDropDownView());
        onTabSelected(selectedTab);
        ApiInterface api = APIClient.getInstance(getMvpView().getContext()).getService();
        // Dates are sent to the server only in reservation-creation edit mode. They are sent in
        // the dd/MM/yyyy text shown on screen.
        if(MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE)) {
            getMvpView().showLoading();
            api.editDemandeEnCreationDate("dates", "1", getMvpView().getDateDebut().getText().toString(),
                    getMvpView().getDateFin().getText().toString(), getMvpView().getNum_demande()).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse response) {
                            getMvpView().hideLoading();
                            // The server's cart list replaces arrData, and the shared counter is
                            // refreshed.
                            arrData.clear();
                            arrData.addAll(response.getData().getList());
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
    public void setCibleData(Bundle bundle){
        // Marks the view as coming back from the target picker before the target fields are
        // filled.
        getMvpView().setBackFromCible(true);
        // Missing bundle keys fall back to empty strings.
        String type_cible = bundle.getString("type_cible", "");
        String code_cible = bundle.getString("code_cible", "");
        String libel_cible = bundle.getString("libel_cible", "");
        getMvpView().setCodeCible(code_cible);
        getMvpView().setTypeCible(type_cible);
        getMvpView().setLibelCible(libel_cible);
        if(code_cible != null){
            getMvpView().getLbCodePanier().setVisibility(View.VISIBLE);
            getMvpView().getIconChantPanel().setVisibility(View.VISIBLE);
            getMvpView().getLbCodePanier().setText(code_cible);
            // As in loadList, the icon changes only for "chantier" and "personnel". Other types
            // keep the previous icon.
            if(type_cible.equals("chantier")){
                getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_chantier_bleu));
            }else if(type_cible.equals("personnel")){
                getMvpView().getIconChantPanel().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_personne));
            }
        }else {
            getMvpView().getLbCodePanier().setVisibility(View.INVISIBLE);
            getMvpView().getIconChantPanel().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void sendCible(String cibleCode, String cibleLabel, String cibleAddress, String cibleCoord) {
        slideUp(getMvpView().getDropDownView());
        onTabSelected(selectedTab);
        ApiInterface api = APIClient.getInstance(getMvpView().getContext()).getService();
        // As in sendDate, the target is sent only in reservation-creation edit mode. The target
        // type argument is always "chantier" here.
        if(MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE)) {
            getMvpView().showLoading();
            api.editDemandeEnCreationCible("chantier", "1", cibleCode, cibleLabel,
                    cibleAddress, cibleCoord, getMvpView().getNum_demande()).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse response) {
                            getMvpView().hideLoading();
                            arrData.clear();
                            arrData.addAll(response.getData().getList());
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

    private void slideUp(final View view) {
        // A running slide on the drop-down view is cancelled first, so two slides never run on it
        // together.
        if (onGoingAnime) {
            getMvpView().getDropDownView().animate().cancel();
        }
        onGoingAnime = true;
        // Fades the panel out while moving it back to its resting position, then makes it
        // invisible once the animation ends.
        view.animate().translationY(0).alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.INVISIBLE);
                        // When the search tab is not the selected one, its highlight is cleared at
                        // the end of the slide, so a stale highlight on tab 0 does not outlive the
                        // panel change.
                        if (selectedTab != 0) {
                            tabs.get(0).first.setBackgroundResource(0);
                            tabs.get(0).second.setColorFilter(null);
                        }
                        onGoingAnime = false;
                    }

                });
    }

    private void slideDown(final View view) {
        if (onGoingAnime) {
            getMvpView().getDropDownView().animate().cancel();
        }
        onGoingAnime = true;
        // The panel is made visible at zero opacity before it moves down by its own height and
        // fades in over 500 ms.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        view.animate().translationY(view.getHeight()).alpha(1.0f).setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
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

    /**
     * False until the first onScrolled callback in initRecycler. It delays hiding the bottom menu
     * by one callback.
     */
    private boolean recyclerInitialized = false;

    @Override
    public void onArticleItemClick(View view, final int position) {
        // Row taps are handled only on the request page type. position indexes listData, so
        // listData must match the adapter's rows.
        if (getMvpView().getPage_type() == DetailsDemandeFragment.ID_TYPE_DEMANDE) {
            // The tapped line is captured here, so the delete dialog acts on this line even if the
            // list reloads while the dialog is open.
            final DetailsDemandesResponce.DemandeDetailsModel curentTagModel = listData.get(position);
            switch (view.getId()) {
                case R.id.delete_btn:
                    final Yes_No_Dialog ad = new Yes_No_Dialog(getMvpView().getContext(), "Attention !", getMvpView().getContext().getString(R.string.Confirmer_la_suppression_de_cette_adresse));
                    ad.setListener(new Yes_No_Dialog.YesNoListener() {
                        @Override
                        public void onDialogPositiveClick() {
                            // Deletes only this article from its request. "NON" is the same flag
                            // the empty action uses in removeBtnPressed.
                            deleteProductFromCarte("1", curentTagModel.getCode_article(), curentTagModel.getNumero_demande(), "NON");
                        }

                        @Override
                        public void onDialogNegativeClick() {
                        }
                    });
                    ad.show();
                    break;

                case R.id.qtyValue:
                    // The dialog receives the position, not the line, and reads the list again
                    // when the user validates.
                    showEditQtyDialog(curentTagModel.getQte_reservee(), position);
                    break;
            }
        }
    }

    private void showEditQtyDialog(String qt, final int position) {
        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_qty_article);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText eTqty = (EditText) dialog.findViewById(R.id.qtyET);
        // The stored quantity is parsed as a decimal and truncated toward zero, so "3.0" shows 3
        // and "2.7" shows 2. A non-numeric string throws NumberFormatException here.
        eTqty.setText("" + (int) Double.parseDouble(qt));
        dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int q = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                q++;
                eTqty.setText("" + q);
            }
        });
        dialog.findViewById(R.id.btnMoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int q = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                // Minus never goes below 0. Plus has no upper limit.
                if (q > 0) {
                    q--;
                }
                eTqty.setText("" + q);
            }
        });
        dialog.findViewById(R.id.btn_valide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is read from listData on the request page type and from arrData
                // otherwise, at the position captured when the dialog opened. The validated
                // quantity goes to the server with group 1.
                if (getMvpView().getPage_type() == DetailsDemandeFragment.ID_TYPE_DEMANDE) {
                    editqtyProductIntoCart(listData.get(position).getCode_article(), CommonUtils.verifyIntegerStr(eTqty.getText().toString()), 1, listData.get(position).getGestion());
                } else {
                    editqtyProductIntoCart(arrData.get(position).getCode_article(), CommonUtils.verifyIntegerStr(eTqty.getText().toString()), 1, arrData.get(position).getGestion());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The page is fixed at "1" and the size at "30" for this call. After success, the server's
     * cart replaces arrData and the request's list is fetched again from its first page.
     */
    private void editqtyProductIntoCart(String code, int qty, int groupe, String gestion) {
        ApiInterface api = APIClient.getInstance(getMvpView().getContext()).getService();
        String  numero_demande = getMvpView().getNum_demande();
        // Sends group, article code, new quantity, the article's gestion value and the current
        // request number.
        api.editqtyProductIntoCart("" + groupe, code, qty, gestion, "1", "30", numero_demande).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<PanierResponse>() {
                    @Override
                    public void onSuccess(PanierResponse response) {
                        arrData.clear();
                        arrData.addAll(response.getData().getList());
                        listArticleAdapter.notifyDataSetChanged();
                        getMvpView().getMainCategoryPresenter().updateCounter();
                        page = 1;
                        getProductsListDemande(getMvpView().getNum_demande(), page, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the failure is only logged, and the list and counter stay as
                        // they were.
                        Timber.e(e);
                    }
                });
    }

    private void deleteProductFromCarte(String groupe, String code, String numero_demande, final String deleteRes) {
        ApiInterface api = APIClient.getInstance(getMvpView().getContext()).getService();
        // Deletion is sent to the server only in reservation-creation edit mode. Outside it, this
        // method does nothing.
        if(MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE)) {
            // A null code, as passed by removeBtnPressed, makes the call act on the whole request.
            // deleteRes chooses between deleting it ("OUI") and emptying it ("NON").
            api.deleteItemDemandeCreation("" + groupe, code, "1", "30", numero_demande, deleteRes).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse response) {
                            // The request's lines are fetched again from page 1. The page field
                            // itself is left unchanged here.
                            getProductsListDemande(numero_demande, 1, null);
                            getMvpView().getMainCategoryPresenter().updateCounter();
                            if (deleteRes.equals("OUI")) { // whole request deleted, go back to the requests list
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
    public void SearchByTerm(String term) {
        // A search restarts at page 1, so the term's results replace listData instead of being
        // appended.
        page = 1;
        getProductsListDemande(getMvpView().getNum_demande(), page, term);
    }

    @Override
    public void redirectToInfoArticle(String cref) {
    }
}
