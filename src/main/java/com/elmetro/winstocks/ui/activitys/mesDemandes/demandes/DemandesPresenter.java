/*
 * Presents a paged, filterable list of DemandeResponse.DemandeModel items fetched through
 * APIClient into the view's RecyclerView, plus per-status counter chips. init fills the
 * bottom-menu and status-chip tables, then setUpRecyclerView wires the adapter, the first load,
 * pull-to-refresh with load-more, and the scroll behaviour. Every list reload goes through
 * loadData, which appends results to listData and, on success, refetches the counters through
 * getCounterData. The type buttons, the status chips (performSort) and the search term each change
 * the shared demande_type, demande_status or search_term state and restart from offset 1. The
 * remaining methods restyle buttons and slide the search and filter panels in and out, sharing the
 * onGoingAnime flag.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.demandes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.elmetro.winstocks.Adapters.DemandeAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.model.responce.CounterResponce;
import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.ui.activitys.mesArticles.reservation.PanierArticleFragment;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandActivity;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * The view type V supplies every widget this presenter touches, and each method reaches them
 * through getMvpView(), so all of them depend on that call returning the live view.
 */
public class DemandesPresenter<V extends DemandesMvpView> extends BasePresenter<V>
        implements DemandesMvpPresenter<V> {

    /**
     * Set on the first onScrolled call. That call only shows the selected bottom menu; later calls
     * with dy over 10 hide it.
     */
    private boolean recyclerInitialized = false;
    /**
     * Compared with equals in onSlideViewButtonClick to tell the search toggle from the filter
     * toggle.
     */
    private String TAG_ACTION_SEARCH = "TAG_ACTION_SEARCH";
    private String TAG_ACTION_FILTRE = "TAG_ACTION_FILTRE";
    /**
     * One flag for every view that slideUp and slideDown animate: while it is true, a new slide
     * first cancels the running animation of the view it is given.
     */
    private boolean onGoingAnime = false;
    private DemandeAdapter demandeAdapter;
    /**
     * True while the filter panel is open. onSlideViewButtonClick flips it, and the type buttons
     * and opening search force it to false.
     */
    boolean isFiltre;
    /**
     * Index into filterBottom of the visible bottom status menu: 0 retour, 1 reserve, 2 mutation,
     * or -1 for none. The scroll and load callbacks re-show that menu, so the value must stay in
     * 0..2 or be -1.
     */
    int selectedFilter = -1;
    /**
     * Filled in init in the order retour, reserve, mutation, which is the order selectedFilter
     * indexes.
     */
    ArrayList<View> filterBottom = new ArrayList<>();
    /**
     * Maps a status chip key (1-4 retour, 5-8 reserve, 9-11 mutation) to its TextView and to the
     * color resource it shows when not selected. performSort, clickedButton and
     * uncheckOldSelection all look chips up here.
     */
    Map<Integer, Pair<View, Integer>> subFilterList = new HashMap<>();

    @Override
    public void init() {
        // Both tables must be filled before setUpRecyclerView runs, because its scroll listener
        // and loadData's callbacks index them.
        filterBottom.add(getMvpView().getBottom_menu_retour());
        filterBottom.add(getMvpView().getBottom_menu_reserve());
        filterBottom.add(getMvpView().getBottom_menu_muation());

        subFilterList.put(1, new Pair<>(getMvpView().getText_edit_retour(), R.color.gray_clear));
        subFilterList.put(2, new Pair<>(getMvpView().getText_waiting_retour(), R.color.purple));
        subFilterList.put(3, new Pair<>(getMvpView().getText_ok_retour(), R.color.green_clear));
        subFilterList.put(4, new Pair<>(getMvpView().getText_note_retour(), R.color.black_effective));

        subFilterList.put(5, new Pair<>(getMvpView().getText_edit_reserve(), R.color.gray_clear));
        subFilterList.put(6, new Pair<>(getMvpView().getText_waiting_reserve(), R.color.purple));
        subFilterList.put(7, new Pair<>(getMvpView().getText_ok_reserve(), R.color.green_clear));
        subFilterList.put(8, new Pair<>(getMvpView().getText_inbox_reserve(), R.color.bleu_clear));

        subFilterList.put(9, new Pair<>(getMvpView().getText_edit_mutation(), R.color.gray_clear));
        subFilterList.put(10, new Pair<>(getMvpView().getText_truck_mutation(), R.color.brown));
        subFilterList.put(11, new Pair<>(getMvpView().getText_note_mutation(), R.color.black_effective));

        // page_type is a static field, so this setting applies process-wide rather than to this
        // instance.
        PanierArticleFragment.page_type = PanierArticleFragment.ID_TYPE_DEMANDE;

        setUpRecyclerView();
    }

    //<editor-fold desc="Recycle View">
    //<editor-fold desc="Variables">

    //data
    private ArrayList<DemandeResponse.DemandeModel> listData = new ArrayList<>();
    /**
     * Sent as the type parameter. The pipe-joined default asks for all three types, and
     * filterListByType narrows it to one.
     */
    private String demande_type = "reservation|retour|mutation";
    /**
     * An empty string means no status filter. filterListByStatus sets a single status or a
     * pipe-joined pair.
     */
    private String demande_status = "";
    /** The term of the list shown, which load more keeps; null when it is not a search. */
    private String search_term;
    /**
     * page holds the row offset last loaded, starting at 1. total_count and page_count come from
     * the last successful response and drive load more. page_count starts at 30 to match the size
     * loadData sends.
     */
    private int total_count, page_offset, page = 1, page_count = 30;

    //</editor-fold>
    private void getCounterData() {
        // Fetches per-type, per-status counts for the current demande_type and writes them into
        // the status chips. The request runs on a new thread and the result is observed on the
        // main thread, so the TextViews can be updated.
        APIClient.getInstance(getMvpView().getContext())
                .getService()
                .getCounterData(demande_type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<CounterResponce>() {
                    @Override
                    public void onSuccess(CounterResponce value) {
                        getMvpView().hideLoading();
                        // Reservation chips: the creation, valide, attente and preparation counts
                        // go to the edit, ok, waiting and inbox chips.
                        getMvpView().getText_edit_reserve().setText(value.getData().getCount_reservation_creation());
                        getMvpView().getText_ok_reserve().setText(value.getData().getCount_reservation_valide());
                        getMvpView().getText_waiting_reserve().setText(value.getData().getCount_reservation_attente());
                        getMvpView().getText_inbox_reserve().setText(value.getData().getCount_reservation_preparation());

                        // Retour has no inbox chip, so its preparation count goes to the note
                        // chip.
                        getMvpView().getText_edit_retour().setText(value.getData().getCount_retour_creation());
                        getMvpView().getText_note_retour().setText(value.getData().getCount_retour_preparation());
                        getMvpView().getText_ok_retour().setText(value.getData().getCount_retour_valide());
                        getMvpView().getText_waiting_retour().setText(value.getData().getCount_retour_attente());

                        // Mutation has no waiting chip: the creation, preparation and valide
                        // counts fill the edit, note and truck chips.
                        getMvpView().getText_edit_mutation().setText(value.getData().getCount_mutation_creation());
                        getMvpView().getText_note_mutation().setText(value.getData().getCount_mutation_preparation());
                        getMvpView().getText_truck_mutation().setText(value.getData().getCount_mutation_valide());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed counter fetch only logs and hides the spinner; the chips keep
                        // their previous numbers.
                        Timber.e(e);
                        getMvpView().hideLoading();
                    }
                });
    }

    private void setUpRecyclerView() {
        // The adapter is given listData itself. loadData passes the list back through setListData
        // after each success, which keeps the adapter on the current list even after
        // filterListByType or filterListByStatus replace it.
        demandeAdapter = new DemandeAdapter(listData, getMvpView().getContext());
        // Item actions in the adapter go to the view's main page presenter, not to this one.
        demandeAdapter.setPresenter(getMvpView().getMainPagePresenter());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getMvpView().getContext());
        getMvpView().getRvListOfDemande().setLayoutManager(linearLayoutManager);
        getMvpView().getRvListOfDemande().setItemAnimator(new DefaultItemAnimator());
        getMvpView().getRvListOfDemande().setAdapter(demandeAdapter);

        // First load: offset 1, all types, no status, no search.
        loadData(page, demande_type, demande_status, null);
        // onRefresh only installs the pull-to-refresh and load-more listener; it starts no load by
        // itself.
        onRefresh();

        // Hides the selected bottom status menu while the list scrolls down by more than 10 px per
        // callback, and shows it again once scrolling stops. Upward or slow scrolls leave it as it
        // is.
        getMvpView().getRvListOfDemande().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The first callback only shows the menu, so the initial scroll event never hides
                // it.
                if (!recyclerInitialized) {
                    recyclerInitialized = true;
                    if (selectedFilter != -1)
                        filterBottom.get(selectedFilter).setVisibility(View.VISIBLE);
                } else if (dy > 10) {
                    Timber.v("[MyRecycler] Set Bottom Button to Gone");
                    if (selectedFilter != -1)
                        filterBottom.get(selectedFilter).setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle means the drag or fling has ended, so the menu comes back whatever hid it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (selectedFilter != -1)
                        filterBottom.get(selectedFilter).setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * On pull-to-refresh the list is emptied and reloaded from offset 1 with a null search. An
     * active search is dropped on refresh, while the type and status filters are kept.
     */
    void onRefresh() {
        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                listData.clear();
                demandeAdapter.notifyDataSetChanged();
                loadData(page, demande_type, demande_status, null);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                // The page field advances by page_count, so it acts as a row offset rather than a
                // page index. With page_count 30, a load-more from 1 asks for 31, and only if 31
                // is still within total_count. Otherwise the spinner is just stopped.
                if (page + page_count <= total_count) {
                    loadData(page + page_count, demande_type, demande_status, search_term);
                } else
                    getMvpView().getRefresh().finishRefreshLoadMore();

            }
        });
    }

    /**
     * Takes 1, 2 or 3 for reservation, retour or mutation, which differ from the filterBottom
     * indices (0 retour, 1 reserve, 2 mutation). The type flags are read here, so a type button
     * handler must update them before this method is called.
     */
    @Override
    public void filterListByType(int filter) {
        // A second tap on the highlighted type button has cleared its flag: all types again.
        switch (isReservationFilter || isRetourFilter || isMutationFilter ? filter : 0) {
            case 1:
                demande_type = "reservation";
                break;
            case 2:
                demande_type = "retour";
                break;
            case 3:
                demande_type = "mutation";
                break;
            default:
                demande_type = "reservation|retour|mutation";
                break;
        }
        // A new list replaces listData before the reload; on success loadData hands it to the
        // adapter through setListData.
        listData = new ArrayList<>();
        demandeAdapter.notifyDataSetChanged();
        page = 1;
        loadData(page, demande_type, demande_status, null);
    }

    /**
     * The codes come from performSort: 0 valide, 1 attente_validation, 2 creation, 4 valide or
     * attente_validation, 5 solde, 9 en_cours. Any other code, such as the -1 sent when a chip is
     * deselected, clears the status. The type is kept, and the search is dropped because loadData
     * gets null.
     */
    @Override
    public void filterListByStatus(int filter) {
        switch (filter) {
            case 0:
                demande_status = "valide";
                break;
            case 1:
                demande_status = "attente_validation";
                break;
            case 2:
                demande_status = "creation";
                break;
            case 4:
                demande_status = "valide|attente_validation";
                break;
            case 5:
                demande_status = "solde";
                break;
            case 9:
                demande_status = "en_cours";
                break;
            default:
                demande_status = "";
                break;
        }
        listData = new ArrayList<>();
        demandeAdapter.notifyDataSetChanged();
        page = 1;
        loadData(page, demande_type, demande_status, null);
    }

    @Override
    public void loadData(final int pageNumber, String type, String demande_status, String search) {
        search_term = search;
        APIClient.getInstance(getMvpView().getContext())
                .getService()
                .getListDemande(type, demande_status, pageNumber + "", "30", search)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<DemandeResponse>() {
                    @Override
                    public void onSuccess(DemandeResponse demandeResponse) {
                        // Results are always appended and never replace the list, so callers that
                        // start over must empty listData first, as refresh, search, refreshList
                        // and the filters do.
                        listData.addAll(demandeResponse.getData().getList());
                        page = pageNumber;
                        // total_count arrives as a string and is parsed here. It bounds load more:
                        // the offset plus page_count must not exceed it.
                        total_count = Integer.parseInt(demandeResponse.getPage().getTotal_count());
                        page_offset = demandeResponse.getPage().getPage_offset();
                        page_count = demandeResponse.getPage().getPage_count();

                        demandeAdapter.setListData(listData);
                        demandeAdapter.notifyDataSetChanged();
                        getMvpView().hideLoading();
                        // Both spinners are stopped, whichever of refresh or load more started
                        // this load.
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        // Counters are refetched after every successful list load, so the chips
                        // follow the current demande_type.
                        getCounterData();
                        // Re-shows the selected bottom menu, which a scroll may have hidden during
                        // the load.
                        if (selectedFilter != -1)
                            filterBottom.get(selectedFilter).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list and offset stay as they were; only the spinners are
                        // stopped and the menu is re-shown.
                        Timber.e(e);

                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        getMvpView().hideLoading();
                        if (selectedFilter != -1)
                            filterBottom.get(selectedFilter).setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void SearchByTerm(String term) {
        // Starts a fresh search at offset 1 within the current type and status. The term is kept
        // in search_term for load more, and refresh or any filter change passes null, which ends
        // the search.
        listData.clear();
        demandeAdapter.notifyDataSetChanged();
        page = 1;
        loadData(page, demande_type, demande_status, term);
    }

    //</editor-fold>


    //<editor-fold desc="Button-click">
    boolean isSearch = false;
    /**
     * At most one of isNofilter and the three type flags is true at a time: each button handler
     * clears the others, and a second tap on the same button clears all four. checkselected paints
     * the buttons from these flags, and filterListByType reads the type flags.
     */
    boolean isNofilter = false;
    boolean isReservationFilter = false;
    boolean isRetourFilter = false;
    boolean isMutationFilter = false;

    @Override
    public void onNoFilterButtonClick() {

        // Shows no bottom status menu, slides the drop-down view up, resets the filter button,
        // clears the status and any highlighted status chip, then toggles isNofilter. The list
        // itself is not reloaded here.
        getMvpView().getBottom_menu_reserve().setVisibility(View.GONE);
        getMvpView().getBottom_menu_retour().setVisibility(View.GONE);
        getMvpView().getBottom_menu_muation().setVisibility(View.GONE);
        slideUp(getMvpView().getDropDownView());
        changeSelectedBackground(getMvpView().getBtnfilter(), false);
        demande_status = "";
        // The old chip's tag is set to 0 so its next tap selects it again instead of deselecting
        // it.
        if (oldButton != null) {
            oldButton.first.setTag(0);
            uncheckOldSelection();
        }
        isFiltre = false;
        isSearch = false;
        selectedFilter = -1;
        // Both branches clear the type flags and only isNofilter flips, so a second tap leaves no
        // button highlighted.
        if (!isNofilter) {
            isNofilter = true;
            isReservationFilter = false;
            isRetourFilter = false;
            isMutationFilter = false;
        } else {
            isNofilter = false;
            isReservationFilter = false;
            isRetourFilter = false;
            isMutationFilter = false;
        }
        checkselected();
    }

    @Override
    public void onMutationFilterButtonClick() {
        // The three type buttons follow the same pattern. Show only the matching bottom menu,
        // close the drop-down, clear the status and chip, and set selectedFilter to that menu's
        // index. Then either select this type or, on a second tap, hide the menu and reset
        // selectedFilter to -1.
        getMvpView().getBottom_menu_reserve().setVisibility(View.GONE);
        getMvpView().getBottom_menu_retour().setVisibility(View.GONE);
        getMvpView().getBottom_menu_muation().setVisibility(View.VISIBLE);
        slideUp(getMvpView().getDropDownView());
        changeSelectedBackground(getMvpView().getBtnfilter(), false);
        demande_status = "";
        if (oldButton != null) {
            oldButton.first.setTag(0);
            uncheckOldSelection();
        }
        // 2 is the mutation menu's index in filterBottom.
        selectedFilter = 2;
        isFiltre = false;
        isSearch = false;
        if (!isMutationFilter) {
            isNofilter = false;
            isReservationFilter = false;
            isRetourFilter = false;
            isMutationFilter = true;
        } else {
            isNofilter = false;
            isReservationFilter = false;
            isRetourFilter = false;
            isMutationFilter = false;
            // Second tap: the menu shown at the top of the handler is hidden again.
            getMvpView().getBottom_menu_muation().setVisibility(View.GONE);
            selectedFilter = -1;
        }
        checkselected();
    }

    @Override
    public void onReservationFilterButtonClick() {
        getMvpView().getBottom_menu_reserve().setVisibility(View.VISIBLE);
        getMvpView().getBottom_menu_retour().setVisibility(View.GONE);
        getMvpView().getBottom_menu_muation().setVisibility(View.GONE);
        slideUp(getMvpView().getDropDownView());
        changeSelectedBackground(getMvpView().getBtnfilter(), false);
        demande_status = "";
        if (oldButton != null) {
            oldButton.first.setTag(0);
            uncheckOldSelection();
        }
        // 1 is the reserve menu's index in filterBottom.
        selectedFilter = 1;
        isFiltre = false;
        isSearch = false;
        if (!isReservationFilter) {
            isNofilter = false;
            isReservationFilter = true;
            isRetourFilter = false;
            isMutationFilter = false;
        } else {
            isNofilter = false;
            isReservationFilter = false;
            isRetourFilter = false;
            isMutationFilter = false;
            getMvpView().getBottom_menu_reserve().setVisibility(View.GONE);
            selectedFilter = -1;
        }
        checkselected();
    }

    @Override
    public void onRetourFilterButtonClick() {
        // 0 is the retour menu's index. It is set first here, unlike in the other handlers, with
        // the same end result.
        selectedFilter = 0;
        getMvpView().getBottom_menu_reserve().setVisibility(View.GONE);
        getMvpView().getBottom_menu_retour().setVisibility(View.VISIBLE);
        getMvpView().getBottom_menu_muation().setVisibility(View.GONE);
        slideUp(getMvpView().getDropDownView());
        changeSelectedBackground(getMvpView().getBtnfilter(), false);
        demande_status = "";
        if (oldButton != null) {
            oldButton.first.setTag(0);
            uncheckOldSelection();
        }
        isFiltre = false;
        isSearch = false;
        if (!isRetourFilter) {
            isNofilter = false;
            isReservationFilter = false;
            isRetourFilter = true;
            isMutationFilter = false;
        } else {
            isNofilter = false;
            isReservationFilter = false;
            isRetourFilter = false;
            isMutationFilter = false;
            getMvpView().getBottom_menu_retour().setVisibility(View.GONE);
            selectedFilter = -1;
        }
        checkselected();
    }

    //</editor-fold>

    //<editor-fold desc="Button-click tools">
    @Override
    public void slideUp(View view) {
        // Fades the view to transparent while moving it back to translationY 0 at the default
        // duration. At the end it sets the view to GONE, so the view no longer takes space or
        // touches.
        if (onGoingAnime) view.animate().cancel();
        onGoingAnime = true;
        view.animate()
                .translationY(0)
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                        onGoingAnime = false;
                    }
                });
    }

    @Override
    public void slideDown(View view) {
        // Makes the view VISIBLE at alpha 0 so the fade starts from invisible, then moves it down
        // by its own height while fading in over 500 ms; a view 200 px tall ends at translationY
        // 200. getHeight is 0 for a view that was never laid out, so the first slide of such a
        // view only fades.
        if (onGoingAnime)
            view.animate().cancel();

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
                        onGoingAnime = false;
                    }
                });
    }
    //</editor-fold>

    //<editor-fold desc="Sort by subFilter">
    private Pair<View, Pair<Integer, Integer>> oldButton = null;

    @Override
    public void performSort(int key) {
        // clickedButton toggles the chip and reports whether it is now selected, and the key is
        // then mapped to a status code. For example, key 6 gives code 1 (attente_validation) and
        // key 10 gives code 4 (valide or attente_validation). The key must be 1 to 11, the keys of
        // subFilterList.
        boolean isSelected = clickedButton(key, subFilterList.get(key).first, subFilterList.get(key).second, (TextView) subFilterList.get(key).first);

        // The spinner is shown before the reload; loadData hides it on both success and failure.
        getMvpView().showLoading();

        if (isSelected) {
            switch (key) {
                case 1:
                    filterListByStatus(2);
                    break;
                case 2:
                    filterListByStatus(1);
                    break;
                case 3:
                    filterListByStatus(0);
                    break;
                case 4:
                    filterListByStatus(4);
                    break;
                case 5:
                    filterListByStatus(2);
                    break;
                case 6:
                    filterListByStatus(1);
                    break;
                case 7:
                    filterListByStatus(0);
                    break;
                case 8:
                    filterListByStatus(9);
                    break;
                case 9:
                    filterListByStatus(2);
                    break;
                case 10:
                    filterListByStatus(4);
                    break;
                case 11:
                    filterListByStatus(5);
                    break;
            }
        } else {
            filterListByStatus(-1);
        }
    }

    @Override
    public void refreshList() {
        // Reloads from offset 1 with the current type and status, dropping any search term.
        getMvpView().showLoading();
        page = 1;
        listData.clear();
        loadData(page, demande_type, demande_status, null);
    }

    /**
     * The tag on the chip view holds its state: null or 0 means unselected, 1 means selected. A
     * tap flips it, so the first tap on a fresh chip selects it.
     */
    private boolean clickedButton(int viewId, View view, int color, TextView textView) {
        if (view.getTag() == null) {
            view.setTag(1);
        } else if ((int) view.getTag() == 1)
            view.setTag(0);
        else
            view.setTag(1);

        // Selecting: any other selected chip is restored first, since only one status chip may be
        // active.
        if ((int) view.getTag() == 1) {

            if (oldButton != null && oldButton.first != view) {
                oldButton.first.setTag(0);
                uncheckOldSelection();
            }

            // Keys 1, 4, 5, 8, 9 and 11 get rounded drawables. The others (2, 3, 6, 7, 10) use
            // their color resource directly as the background.
            switch (viewId) {
                case 1:
                    view.setBackgroundResource(R.drawable.gray_clear_rounded);
                    break;
                case 4:
                    view.setBackgroundResource(R.drawable.black_clear_rounded);
                    break;
                case 5:
                    view.setBackgroundResource(R.drawable.gray_clear_rounded);
                    break;
                case 8:
                    view.setBackgroundResource(R.drawable.bleu_clear_rounded);
                    break;
                case 9:
                    view.setBackgroundResource(R.drawable.gray_clear_rounded);
                    break;
                case 11:
                    view.setBackgroundResource(R.drawable.black_clear_rounded);
                    break;
                default:
                    view.setBackgroundResource(color);
                    break;
            }

            // A selected chip shows white text and white-tinted icons. oldButton records the view,
            // its key and its normal color so the chip can be restored later.
            textView.setTextColor(Color.WHITE);
            setTextViewDrawableColor(textView, R.color.white);
            oldButton = new Pair<>(view, new Pair<>(viewId, color));
            return true;
        } else {
            // Deselecting: if this chip is the remembered one, the record is cleared; otherwise
            // the remembered chip is restored instead.
            if (oldButton.second.first.intValue() == viewId)
                oldButton = null;
            else {
                oldButton.first.setTag(0);
                uncheckOldSelection();
            }
            if (viewId == 8) color = R.color.bleu_clear;
            else if (viewId == 1) color = R.color.gray_clear;

            // The chip gets its normal color back for both text and icon tint, and loses its
            // background.
            textView.setTextColor(getMvpView().getContext().getResources().getColor(color));
            setTextViewDrawableColor(textView, color);

            view.setBackgroundResource(0);
            return false;
        }
    }

    /**
     * Restores the remembered chip's normal text color and icon tint and clears its background,
     * but leaves oldButton set. It dereferences oldButton, so callers check that it is non-null
     * first.
     */
    private void uncheckOldSelection() {
        setTextViewDrawableColor((TextView) subFilterList.get(oldButton.second.first).first, oldButton.second.second.intValue());
        ((TextView) subFilterList.get(oldButton.second.first).first).setTextColor(getMvpView().getContext().getResources().getColor(oldButton.second.second.intValue()));
        oldButton.first.setBackgroundResource(0);
    }

    /**
     * Tints each compound drawable (left, top, right, bottom) with the resolved color using
     * SRC_IN, which keeps the icon's shape and replaces its color. Empty slots are skipped.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(getMvpView().getContext().getResources().getColor(color), PorterDuff.Mode.SRC_IN));
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="check selected Method">
    private void checkselected() {
        // Resets all four type buttons to gray text and gray icons, then paints orange the button
        // whose flag is set. With no flag set, all four stay gray.
        getMvpView().getBtnRetourFilterTxt().setTextColor(getMvpView().getContext().getResources().getColor(R.color.text_gray));
        getMvpView().getBtnRetourFilterTxt().setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_retour_gray, 0, 0);
        getMvpView().getBtnReservationFilterTxt().setTextColor(getMvpView().getContext().getResources().getColor(R.color.text_gray));
        getMvpView().getBtnReservationFilterTxt().setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_reservation_gray, 0, 0);
        getMvpView().getBtnMutationFilterTxt().setTextColor(getMvpView().getContext().getResources().getColor(R.color.text_gray));
        getMvpView().getBtnMutationFilterTxt().setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_mutation_gray, 0, 0);
        getMvpView().getBtnNofilterTxt().setTextColor(getMvpView().getContext().getResources().getColor(R.color.text_gray));
        getMvpView().getBtnNofilterTxt().setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_nofilter_gray, 0, 0);

        if (isRetourFilter) {
            getMvpView().getBtnRetourFilterTxt().setTextColor(getMvpView().getContext().getResources().getColor(R.color.orange));
            getMvpView().getBtnRetourFilterTxt().setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_retour_orange, 0, 0);
            isRetourFilter = true;
        }

        if (isReservationFilter) {
            getMvpView().getBtnReservationFilterTxt().setTextColor(getMvpView().getContext().getResources().getColor(R.color.orange));
            getMvpView().getBtnReservationFilterTxt().setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_reservation_orange, 0, 0);
            isReservationFilter = true;
        }

        if (isMutationFilter) {
            getMvpView().getBtnMutationFilterTxt().setTextColor(getMvpView().getContext().getResources().getColor(R.color.orange));
            getMvpView().getBtnMutationFilterTxt().setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_mutation_orange, 0, 0);
            isMutationFilter = true;
        }

        if (isNofilter) {
            getMvpView().getBtnNofilterTxt().setTextColor(getMvpView().getContext().getResources().getColor(R.color.orange));
            getMvpView().getBtnNofilterTxt().setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_nofilter_orange, 0, 0);
            isNofilter = true;
        }

    }
    //</editor-fold>

    //<editor-fold desc="Slide View-button">
    @Override
    public void onSlideViewButtonClick(View view, String TAG) {
        // Each toggle reads its flag, applies the open or closed look, and flips the flag at the
        // end. Opening search resets the filter button, clears isFiltre and hides the filter
        // layout. Opening the filter does the same for search and hides the keyboard.
        if (TAG.equals(TAG_ACTION_SEARCH)) {
            if (isSearch) {
                getMvpView().getImgBtnSearch().setImageResource(R.drawable.icon_searh_orange);
                getMvpView().getBtnSearch().setBackgroundResource(R.drawable.horizaontal_white_gradient);

                slideUp(view);
                // The context is cast to MainDemandActivity, so this branch needs the view's
                // context to be that activity.
                KeyboardUtils.hideSoftInput((MainDemandActivity) getMvpView().getContext());
            } else {
                getMvpView().getImgBtnSearch().setImageResource(R.drawable.icon_search_white);
                getMvpView().getBtnSearch().setBackgroundResource(R.drawable.vertical_orange_gradient);

                getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_orange);
                getMvpView().getBtnfilter().setBackgroundResource(R.drawable.horizaontal_white_gradient);
                isFiltre = false;
                getMvpView().getFilterLayout().setVisibility(View.GONE);
                getMvpView().getSearchLayout().setVisibility(View.VISIBLE);
                // The keyboard is raised on the search field as the panel slides in.
                KeyboardUtils.showSoftInput(getMvpView().getRechercheET(), getMvpView().getContext());
                slideDown(view);
            }
            isSearch = !isSearch;
        }
        if (TAG.equals(TAG_ACTION_FILTRE)) {
            if (isFiltre) {
                getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_orange);
                getMvpView().getBtnfilter().setBackgroundResource(R.drawable.horizaontal_white_gradient);
                slideUp(view);
            } else {
                getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_white);
                getMvpView().getBtnfilter().setBackgroundResource(R.drawable.orange_shape_arc);

                getMvpView().getImgBtnSearch().setImageResource(R.drawable.icon_searh_orange);
                getMvpView().getBtnSearch().setBackgroundResource(R.drawable.horizaontal_white_gradient);
                isSearch = false;
                KeyboardUtils.hideSoftInput((MainDemandActivity) getMvpView().getContext());
                getMvpView().getFilterLayout().setVisibility(View.VISIBLE);
                getMvpView().getSearchLayout().setVisibility(View.GONE);
                slideDown(view);
            }

            isFiltre = !isFiltre;
        }
    }

    /**
     * With myclic false the filter button gets its idle look, an orange icon on a white gradient;
     * with true it gets its active look. The type handlers pass false because they close the
     * drop-down. Only the filter button is restyled.
     */
    void changeSelectedBackground(View button, boolean myclic) {
        if (button == getMvpView().getBtnfilter()) {
            if (myclic == false) {
                getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_orange);
                getMvpView().getBtnfilter().setBackgroundResource(R.drawable.horizaontal_white_gradient);
            } else {

                getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_white);

                getMvpView().getBtnfilter().setBackgroundResource(R.drawable.orange_shape_arc);
            }
        } else {
            getMvpView().getBtnRetourFilterTxt();
        }
    }
    //</editor-fold>

}
