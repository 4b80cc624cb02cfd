/*
 * Drives a reception list screen. It fills a RecyclerView with rows fetched through the API
 * service, and type filters, a status choice from three bottom buttons, a search term and pull to
 * refresh all change what is fetched. Each reload goes through loadData, which reads the shared
 * type_demandes, status_mvt and page fields that the click handlers set, appends the results to
 * listData and hands them to the adapter; only the newest request may change the list.
 * updateCounters fills the three bottom button labels for the chosen type. init must run first,
 * since it builds the adapter that the response handlers use and registers the refresh listener.
 */
package com.elmetro.winstocks.ui.activitys.reception.reception;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetro.winstocks.Adapters.ReceptionAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.ApiInterface;
import com.elmetro.winstocks.data.network.model.responce.ReceptionCounterResponse;
import com.elmetro.winstocks.data.network.model.responce.ReceptionsResponce;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionActivity;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Keeps all screen state in fields; isNofilter, isReservationFilter and isMutationFilter say which
 * type filter is active, and checkselected paints the drop-down from them.
 */
public class ReceptionPresenter<V extends ReceptionMvpView> extends BasePresenter<V>
        implements ReceptionMvpPresenter<V> {

    private ReceptionAdapter receptionAdapter;
    /**
     * Rows shown by the adapter. Loads append to it, so refresh and search clear it in place,
     * while filter and sort handlers replace it with a new list that the adapter receives on the
     * next successful load.
     */
    private ArrayList<ReceptionsResponce.ReceptionModel> listData = new ArrayList<>();
    private boolean recyclerInitialized = false;
    /**
     * True while one of the three bottom status buttons is selected; bottomFilterType then holds
     * its number from 1 to 3, and -1 otherwise.
     */
    private boolean bottomFilter = false;
    private int bottomFilterType = -1;
    private boolean updateBotFilter = false;
    boolean isNofilter = false;
    /**
     * isFiltre and isSearch are true while the filter or search panel of the drop-down is open;
     * each handler that opens or closes a panel flips them.
     */
    boolean isFiltre, isReservationFilter, isSearch;
    boolean isMutationFilter, isRetourFilter;

    private String TAG_ACTION_SEARCH = "TAG_ACTION_SEARCH";
    private String TAG_ACTION_FILTRE = "TAG_ACTION_FILTRE";

    /**
     * Number of the last bottom button; clickedButton compares with it to pick the second side
     * color.
     */
    private int max_sort_number = 3;
    /**
     * A 1-based start position rather than a page index: load more adds page_count to it, so it
     * runs 1, 21, 41 and is compared with total_count, the number of items.
     */
    private int page = 1;
    private int page_offset;
    private int total_count;
    private int page_count = 20;
    /**
     * apiCount numbers list requests so a response can tell whether it is the latest; apiInCall
     * counts requests in flight, and when it drops to 0, apiCount restarts at 0.
     */
    private int apiCount = 0;
    private int apiInCall = 0;
    /**
     * Both strings go to the API as they are, with values joined by a bar; every type filter
     * resets status_mvt to all four statuses.
     */
    private String type_demandes = "sortie|mutation";
    private String status_mvt = "1|2|3|4";
    /** The term of the list shown, which load more keeps; null when it is not a search. */
    private String search_term;
    /**
     * Numbers counter requests so that only the latest response writes the labels.
     */
    private int counterRequestId = 0;

    /**
     * The selected bottom button with its number and the resource it was painted with, or null
     * when none is selected.
     */
    private Pair<View,Pair<Integer,Integer>> oldButton = null;
    /**
     * Color resources for the unselected text and icon of button 1 (first) and button 3 (second);
     * performSort sets each one the first time it handles that button, and 0 marks an entry not
     * set yet.
     */
    private Pair<Integer,Integer> sideColors = null;

    @Override
    public void init() {
        // The adapter must exist before loadData runs, because its success handler calls
        // receptionAdapter.setListData.
        setUpRecyclerView();
        onRefresh();
        loadData(page, type_demandes, status_mvt,null);
    }

    void onRefresh() {
        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                //refresh
                page = 1;
                // Refresh restarts at position 1 and passes a null term, so a search in force is
                // dropped and the filtered list reloads from the start.
                listData.clear();
                loadData(page, type_demandes, status_mvt,null);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                //loading more
                page = page + page_count;
                // page moves on by page_count before the check. With total_count 45 the calls
                // fetch 21 and then 41; 61 is past the end, so only the spinner stops. A failed
                // fetch moves page back in loadData.
                if (page <= total_count) {
                    loadData(page, type_demandes, status_mvt, search_term);
                } else {
                    getMvpView().getRefresh().finishRefreshLoadMore();
                }
            }
        });
    }

    @Override
    public void onMutationFilterButtonClick() {
        // A new list, so rows of the previous filter are not kept; the adapter gets it when the
        // load succeeds.
        listData = new ArrayList<>();

        getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_browm);
        getMvpView().getBtnfilter().setBackgroundResource(R.drawable.horizaontal_white_gradient);
        slideUp(getMvpView().getDropDownView());
        // slideUp closes the panel, so its open flag is flipped to match.
        isFiltre ^= true;
        page = 1;
        // A second click on the active mutation filter turns it off and goes back to both types.
        if (!isMutationFilter) {
            isNofilter = false;
            isReservationFilter = false;
            isRetourFilter = false;
            isMutationFilter = true;
            status_mvt = "1|2|3|4";
            type_demandes = "mutation";
            // The bottom status choice is dropped here, and updateBotFilter records that one was
            // active.
            if (bottomFilter) {
                updateBotFilter = true;
                bottomFilter = false;
            }
            // The labels show counts for the mutation type only while this filter is on.
            updateCounters("mutation");
        } else {
            isNofilter = true;
            isReservationFilter = false;
            isRetourFilter = false;
            isMutationFilter = false;
            status_mvt = "1|2|3|4";
            type_demandes = "sortie|mutation";
            updateCounters("all");
        }

        // Deselects the bottom button before the reload, matching status_mvt, which was reset to
        // all statuses above.
        unCheckBottomFilter(bottomFilterType);
        loadData(page, type_demandes, status_mvt, null);
        // Repainted after the flags are final, so the drop-down shows the new choice.
        checkselected();
    }

    @Override
    public void onReservationFilterButtonClick() {
        listData = new ArrayList<>();

        getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_browm);
        getMvpView().getBtnfilter().setBackgroundResource(R.drawable.horizaontal_white_gradient);
        slideUp(getMvpView().getDropDownView());
        isFiltre ^= true;
        page = 1;
        // Reservation maps to type sortie; updateCounters gets "reservation", which falls to its
        // branch for sortie counts.
        if (!isReservationFilter) {
            isNofilter = false;
            isReservationFilter = true;
            isRetourFilter = false;
            isMutationFilter = false;
            status_mvt = "1|2|3|4";
            type_demandes = "sortie";
            updateCounters("reservation");
        } else {
            isNofilter = true;
            isReservationFilter = false;
            isRetourFilter = false;
            isMutationFilter = false;
            status_mvt = "1|2|3|4";
            type_demandes = "sortie|mutation";
            updateCounters("all");

        }

        unCheckBottomFilter(bottomFilterType);
        loadData(page, type_demandes, status_mvt, null);
        checkselected();
    }

    @Override
    public void onRetourFilterButtonClick() {

    }


    @Override
    public void onNoFilterButtonClick() {
        isNofilter = true;
        isReservationFilter = false;
        isRetourFilter = false;
        isMutationFilter = false;

        slideUp(getMvpView().getDropDownView());
        getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_browm);
        getMvpView().getBtnfilter().setBackgroundResource(R.drawable.horizaontal_white_gradient);
        isFiltre ^= true;
        // Same reset as a second click on an active type filter: both types, all four statuses,
        // starting at position 1.
        page = 1;
        status_mvt = "1|2|3|4";
        type_demandes = "sortie|mutation";
        listData = new ArrayList<>();
        unCheckBottomFilter(bottomFilterType);
        updateCounters("all");
        loadData(page, type_demandes, status_mvt, null);
        checkselected();
    }

    private void setUpRecyclerView(){
        // The adapter gets the listData object of this moment; later replacement lists reach it
        // only through setListData.
        receptionAdapter = new ReceptionAdapter(listData, getMvpView().getContext());
        receptionAdapter.setPresenter(getMvpView().getMainReceptionMvpPresenter());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMvpView().getContext());
        getMvpView().getRvListOfDemande().setLayoutManager(layoutManager);
        getMvpView().getRvListOfDemande().setItemAnimator(new DefaultItemAnimator());
        getMvpView().getRvListOfDemande().setAdapter(receptionAdapter);

        // Counters for all types, matching the unfiltered first load that init starts.
        updateCounters("all");

        getMvpView().getRvListOfDemande().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Hides the bottom menu while the user drags and shows it once scrolling stops;
                // the settling state leaves it as it is.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        getMvpView().getBottom_menu().setVisibility(View.VISIBLE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        getMvpView().getBottom_menu().setVisibility(View.GONE);
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    void loadData(int pageNumber, String typeDemande, String status, String term){
        // Storing the term here means any load with a null term ends a search for later load more
        // calls.
        search_term = term;
        getMvpView().showLoading();
        ApiInterface service = APIClient.getInstance(getMvpView().getContext()).getService();
        // Example: two quick loads get ids 1 and 2. When the response for 1 arrives, apiCount is
        // 2, so it is dropped and only response 2 changes the list.
        final int id = ++apiCount;
        apiInCall++;
        service.getReceptionsList(pageNumber,page_count, typeDemande, status, term)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ReceptionsResponce>() {
                    @Override
                    public void onSuccess(ReceptionsResponce responce) {
                        // only the most recent request updates the list
                        if (id == apiCount) {
                            getMvpView().hideLoading();
                            // Appends, so the caller must have cleared or replaced listData before
                            // a load from position 1.
                            listData.addAll(responce.getData().getList());
                            // total_count arrives as a string; Integer.parseInt throws
                            // NumberFormatException if it is not a number.
                            total_count = Integer.parseInt(responce.getPage().getTotal_count());
                            receptionAdapter.setListData(listData);
                            getMvpView().getRefresh().finishRefresh();
                            getMvpView().getRefresh().finishRefreshLoadMore();
                            getMvpView().hideLoading();
                            apiInCall--;
                            if (apiInCall == 0)
                                apiCount=0;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is hidden even when the failed request is no longer the
                        // latest.
                        getMvpView().hideLoading();
                        Timber.e(e);
                        if (id == apiCount) {
                            getMvpView().hideLoading();
                            getMvpView().getRefresh().finishRefresh();
                            getMvpView().getRefresh().finishRefreshLoadMore();
                            // Undoes the step of a failed load more unless page has moved since:
                            // if loading from 21 fails, page goes back to 1, so the next load more
                            // asks for 21 again.
                            if (pageNumber > 1 && page == pageNumber) page -= page_count;
                        }
                        apiInCall--;
                        if (apiInCall == 0)
                            apiCount=0;
                    }
                });

    }


    void updateCounters(final String type_demande) {
        getMvpView().showLoading();
        // Incremented before the call, so any later call makes this one stale.
        final int counterId = ++counterRequestId;
        APIClient.getInstance(getMvpView().getContext()).getService().getReceptionCounter(type_demande)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ReceptionCounterResponse>() {
                    @Override
                    public void onSuccess(ReceptionCounterResponse response) {
                        // Hidden before the stale check, so a stale response still stops the
                        // spinner.
                        getMvpView().hideLoading();
                        if (counterId != counterRequestId)
                            return;
                        // "all" and "mutation" have their own counts; any other value, such as
                        // "reservation", shows the sortie counts.
                        if (type_demande.equals("all")) {
                            getMvpView().getText_truck_reception().setText(response.getData().getCount_total_a_receptionner());
                            getMvpView().getText_truck_shipped().setText(response.getData().getCount_total_receptionne());
                            getMvpView().getText_litige().setText(response.getData().getCount_total_litige());
                        } else if (type_demande.equals("mutation")) {
                            getMvpView().getText_truck_reception().setText(response.getData().getCount_mutation_a_receptionner());
                            getMvpView().getText_truck_shipped().setText(response.getData().getCount_mutation_receptionne());
                            getMvpView().getText_litige().setText(response.getData().getCount_mutation_litige());
                        } else {
                            getMvpView().getText_truck_reception().setText(response.getData().getCount_sortie_a_receptionner());
                            getMvpView().getText_truck_shipped().setText(response.getData().getCount_sortie_receptionne());
                            getMvpView().getText_litige().setText(response.getData().getCount_sortie_litige());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        getMvpView().hideLoading();
                    }
                });
    }



    private void checkselected() {
        // Every type button is first reset to gray with no tint, and then the ones whose flags are
        // set are painted brown, so the flags alone decide the look.
        getMvpView().getBtnReservationFilterTxt().setTextColor(getMvpView().getContext().getResources().getColor(R.color.text_gray));
        getMvpView().getBtnReservationFilterImg().setImageResource(R.drawable.icon_reservation_gray);
        getMvpView().getBtnReservationFilterImg().setColorFilter(null);

        getMvpView().getBtnMutationFilterTxt().setTextColor(getMvpView().getContext().getResources().getColor(R.color.text_gray));
        getMvpView().getBtnMutationFilterImg().setImageResource(R.drawable.icon_mutation_gray);
        getMvpView().getBtnMutationFilterImg().setColorFilter(null);

        getMvpView().getBtnNofilterTxt().setTextColor(getMvpView().getContext().getResources().getColor(R.color.text_gray));
        getMvpView().getBtnNofilterImg().setImageResource(R.drawable.icon_nofilter_gray);
        getMvpView().getBtnNofilterImg().setColorFilter(null);

        if (isRetourFilter) {
            isRetourFilter = true;
        }
        // Reservation keeps its gray icon and only gets a brown tint, while the other two swap to
        // an orange icon as well.
        if (isReservationFilter) {
            getMvpView().getBtnReservationFilterTxt().setTextColor(getMvpView().getContext().getResources().getColor(R.color.brown));
            getMvpView().getBtnReservationFilterImg().setImageResource(R.drawable.icon_reservation_gray);
            getMvpView().getBtnReservationFilterImg().setColorFilter(getMvpView().getContext().getResources().getColor(R.color.brown));
            isReservationFilter = true;
        }
        if (isMutationFilter) {
            getMvpView().getBtnMutationFilterTxt().setTextColor(getMvpView().getContext().getResources().getColor(R.color.brown));
            getMvpView().getBtnMutationFilterImg().setImageResource(R.drawable.icon_mutation_orange);
            getMvpView().getBtnMutationFilterImg().setColorFilter(getMvpView().getContext().getResources().getColor(R.color.brown));
            isMutationFilter = true;
        }
        if (isNofilter) {
            getMvpView().getBtnNofilterTxt().setTextColor(getMvpView().getContext().getResources().getColor(R.color.brown));
            getMvpView().getBtnNofilterImg().setImageResource(R.drawable.icon_nofilter_orange);
            getMvpView().getBtnNofilterImg().setColorFilter(getMvpView().getContext().getResources().getColor(R.color.brown));
            isNofilter = true;
        }

    }



    /**
     * Shared by slideUp and slideDown for any view, so starting either one cancels a running
     * animation on the view it is given.
     */
    private boolean onGoingAnime = false;

    @Override
    public void slideUp(final View view) {
        // view.animate() returns the view's single animator, so cancel stops a running slide on
        // it, and setListener below replaces the listener of the previous slide.
        if (onGoingAnime)
            view.animate().cancel();

        onGoingAnime = true;
        // Fades out and puts translationY back to 0, undoing the offset that slideDown adds; the
        // view becomes GONE only when the animation ends.
        view.animate().translationY(0).alpha(0)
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
    public void slideDown(final View view) {
        if (onGoingAnime)
            view.animate().cancel();

        onGoingAnime = true;
        // Made visible and fully transparent first, so it fades in from alpha 0 while moving down
        // by its own height over 500 ms.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        view.animate()
                .translationY(view.getHeight())
                .alpha(1)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        onGoingAnime = false;
                    }
                });
    }


    @Override
    public void performSort(int bottomFilterType) {
        // Stored before the switch so a later type choice can uncheck this button; reset to -1 at
        // the end if the button ends unselected.
        this.bottomFilterType = bottomFilterType;
        switch (bottomFilterType) {
            case 1:
                // The first click on a button always selects it, so by the time clickedButton
                // deselects button 1 and reads sideColors.first, this step has already set it.
                boolean isSelected = clickedButton(1,getMvpView().getBut_truck_reception(), R.drawable.blue_dark_rounded, getMvpView().getText_truck_reception(), getMvpView().getIcon_truck_reception());
                if (sideColors == null)
                    sideColors = new Pair<>(R.color.bleu_dark,0);
                else
                    sideColors = new Pair<>(R.color.bleu_dark,sideColors.second);

                // Selected: only status 1 is listed. Deselected: statuses 1, 2 and 3 are listed,
                // with the current type kept.
                if (isSelected) {
                    page = 1;
                    status_mvt = "1";
                    listData = new ArrayList<>();
                    bottomFilter = true;
                    loadData(page, type_demandes, status_mvt,null);
                } else {
                    page = 1;
                    status_mvt = "1|2|3";
                    listData = new ArrayList<>();
                    loadData(page, type_demandes, status_mvt,null);
                    bottomFilter = false;
                }
                break;
            case 2:
                // Button 2 passes a color resource as its background, and clickedButton reuses it
                // as the unselected text color, so this button needs no side color.
                if(clickedButton(2,getMvpView().getBut_truck_shipped(), R.color.green_dark, getMvpView().getText_truck_shipped(), getMvpView().getIcon_truck_shipped())) {
                    page = 1;
                    status_mvt = "2";
                    listData = new ArrayList<>();
                    loadData(page, type_demandes, status_mvt,null);
                    bottomFilter = true;
                } else {
                    page = 1;
                    status_mvt = "1|2|3";
                    listData = new ArrayList<>();
                    loadData(page, type_demandes, status_mvt,null);
                    bottomFilter = false;
                }
                break;
            case 3:
                // As for button 1, the first click selects, so sideColors.second is set before any
                // deselect reads it.
                boolean isLitigeSelected = clickedButton(3,getMvpView().getBut_litige(), R.drawable.red_dark_rounded, getMvpView().getText_litige(), getMvpView().getIcon_litige());
                if (sideColors == null)
                    sideColors = new Pair<>(0,R.color.red_dark);
                else
                    sideColors = new Pair<>(sideColors.first,R.color.red_dark);

                if(isLitigeSelected) {
                    page = 1;
                    status_mvt = "3";
                    listData = new ArrayList<>();
                    loadData(page, type_demandes, status_mvt,null);
                    bottomFilter = true;

                } else {
                    page = 1;
                    status_mvt = "1|2|3";
                    listData = new ArrayList<>();
                    loadData(page, type_demandes, status_mvt,null);
                    bottomFilter = false;
                }
                break;
        }
        // An unselected button is no longer the one that a type choice unchecks.
        if (!bottomFilter)
            this.bottomFilterType = -1;
        // The menu is shown again after every sort, even if a drag hid it.
        getMvpView().getBottom_menu().setVisibility(View.VISIBLE);
    }

    /**
     * This works by calling clickedButton again, which flips the tag of the selected button. It
     * then sets bottomFilterType to -1, which matches no case, so a second call changes nothing.
     */
    private void unCheckBottomFilter(int bottomFilterType) {
        // performSort resets bottomFilterType to -1 whenever its button ends unselected, so a
        // value from 1 to 3 here always names a selected button, and the flip deselects it and
        // clears oldButton.
        switch (bottomFilterType) {
            case 1:
                clickedButton(1,getMvpView().getBut_truck_reception(), R.drawable.blue_dark_rounded, getMvpView().getText_truck_reception(), getMvpView().getIcon_truck_reception());
                break;
            case 2:
                clickedButton(2,getMvpView().getBut_truck_shipped(), R.color.green_dark, getMvpView().getText_truck_shipped(), getMvpView().getIcon_truck_shipped());
                break;
            case 3:
                clickedButton(3,getMvpView().getBut_litige(), R.drawable.red_dark_rounded, getMvpView().getText_litige(), getMvpView().getIcon_litige());
                break;
        }
        this.bottomFilterType = -1;
    }


    //return true if selected false if not
    private boolean clickedButton(int buttonType, View buttonLayout, int backgroundResID, TextView textView, ImageView imageView) {
        // The tag holds the selection state: null becomes 1, and after that it flips between 1 and
        // 0 on each call.
        if (buttonLayout.getTag() == null) {
            buttonLayout.setTag(1);
        } else {
            if ((int) buttonLayout.getTag() == 1)
                buttonLayout.setTag(0);
            else
                buttonLayout.setTag(1);
        }
        if ((int) buttonLayout.getTag() == 1) {
            // Only one button stays selected: the previous one gets tag 0 and is repainted as
            // unselected.
            if (oldButton!=null){
                oldButton.first.setTag(0);
                uncheckOldSelection();
            }
            buttonLayout.setBackgroundResource(backgroundResID);
            textView.setTextColor(Color.WHITE);
            imageView.setColorFilter(Color.WHITE);

            // Records the number and resource so uncheckOldSelection can repaint this button
            // later.
            oldButton = new Pair<>(buttonLayout,new Pair<>(buttonType,backgroundResID));
            return true;
        } else {
            oldButton = null;

            // Unselected color: button 3 takes sideColors.second, button 1 takes sideColors.first,
            // and button 2 keeps the resource passed in.
            if (buttonType == max_sort_number)
                backgroundResID = sideColors.second;
            else if (buttonType == 1)
                backgroundResID = sideColors.first;
            textView.setTextColor(getMvpView().getContext().getResources().getColor(backgroundResID));
            imageView.setColorFilter(getMvpView().getContext().getResources().getColor(backgroundResID));
            buttonLayout.setBackgroundResource(0);
            return false;
        }
    }


    private void uncheckOldSelection() {
        // Repaints through the view getters for the stored number, using the same colors that the
        // deselect branch of clickedButton picks.
        switch (oldButton.second.first) {
            case 1:
                int backgroundImage = sideColors.first;
                getMvpView().getText_truck_reception().setTextColor(getMvpView().getContext().getResources().getColor(backgroundImage));
                getMvpView().getIcon_truck_reception().setColorFilter(getMvpView().getContext().getResources().getColor(backgroundImage));
                getMvpView().getBut_truck_reception().setBackgroundResource(0);
                break;
            case 2:
                getMvpView().getText_truck_shipped().setTextColor(getMvpView().getContext().getResources().getColor(oldButton.second.second));
                getMvpView().getIcon_truck_shipped().setColorFilter(getMvpView().getContext().getResources().getColor(oldButton.second.second));
                getMvpView().getBut_truck_shipped().setBackgroundResource(0);
                break;
            case 3:
                backgroundImage = sideColors.second;
                getMvpView().getText_litige().setTextColor(getMvpView().getContext().getResources().getColor(backgroundImage));
                getMvpView().getIcon_litige().setColorFilter(getMvpView().getContext().getResources().getColor(backgroundImage));
                getMvpView().getBut_litige().setBackgroundResource(0);
                break;

        }
    }


    @Override
    public void onSlideViewButtonClick(View dropDownView,String tag) {
        // Opening search clears the filter state and swaps the drop-down to its search layout; a
        // second click closes the drop-down and hides the keyboard.
        if (tag.equals(TAG_ACTION_SEARCH)) {
            if (isSearch) {
                getMvpView().getImgBtnSearch().setImageResource(R.drawable.icon_search_brown);
                getMvpView().getBtnSearch().setBackgroundResource(R.drawable.horizaontal_white_gradient);
                slideUp(dropDownView);
                // The cast needs the view's context to be a MainReceptionActivity, or it throws
                // ClassCastException.
                KeyboardUtils.hideSoftInput(((MainReceptionActivity)getMvpView().getContext()));

            } else {
                getMvpView().getImgBtnSearch().setImageResource(R.drawable.icon_search_white);
                getMvpView().getBtnSearch().setBackgroundResource(R.drawable.vertical_brown_gradient);

                getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_browm);
                getMvpView().getBtnfilter().setBackgroundResource(R.drawable.horizaontal_white_gradient);
                isFiltre = false;

                getMvpView().getFilterLayout().setVisibility(View.GONE);
                getMvpView().getSearchLayout().setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(getMvpView().getRechercheET(),getMvpView().getContext());
                slideDown(dropDownView);
            }
            // Flipped after the branch, so the branch reads the state from before the click.
            isSearch ^= true;
        }
        // Same pattern as search: opening the filter panel clears the search state and hides the
        // keyboard.
        if (tag.equals(TAG_ACTION_FILTRE)){
            if (isFiltre) {
                getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_browm);
                getMvpView().getBtnfilter().setBackgroundResource(R.drawable.horizaontal_white_gradient);
                slideUp(dropDownView);
            } else {
                KeyboardUtils.hideSoftInput(((MainReceptionActivity)getMvpView().getContext()));

                getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_white);
                getMvpView().getBtnfilter().setBackgroundResource(R.drawable.brown_shape_arc);

                getMvpView().getImgBtnSearch().setImageResource(R.drawable.icon_search_brown);
                getMvpView().getBtnSearch().setBackgroundResource(R.drawable.horizaontal_white_gradient);
                isSearch = false;

                getMvpView().getFilterLayout().setVisibility(View.VISIBLE);
                getMvpView().getSearchLayout().setVisibility(View.GONE);
                slideDown(dropDownView);

            }
            isFiltre ^= true;
        }

    }

    @Override
    public void SearchByTerm(String term) {
        // The list is cleared in place, and the search starts at the first page and keeps the type
        // and status filters.
        page = 1;
        listData.clear();
        // A later refresh, type filter or bottom button passes null and ends the search.
        loadData(page, type_demandes, status_mvt, term);
    }
}
