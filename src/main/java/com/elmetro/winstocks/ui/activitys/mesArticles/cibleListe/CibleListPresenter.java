/*
 * Loads personnel, chantier or depot lists page by page from the web service into a
 * CibleAdapterGreen, and drives the search tab and the sliding search bar. initRecycler builds the
 * tab list and the adapter, registers the refresh listener and requests the first page. Each
 * response callback appends to listData, records the paging counts and ends the loading and
 * refresh indicators. Pull-to-refresh, load more and SearchByTerm share page, searchTerm and
 * listData, resetting or advancing them before calling getCibleList. All view access goes through
 * getMvpView(), so the view must be attached first.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.cibleListe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.elmetro.winstocks.Adapters.CibleAdapterGreen;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.ApiInterface;
import com.elmetro.winstocks.data.network.model.responce.ChantierResponse;
import com.elmetro.winstocks.data.network.model.responce.DepotResponse;
import com.elmetro.winstocks.data.network.model.responce.PersonnelResponse;
import com.elmetro.winstocks.ui.activitys.mesArticles.ArticlesHeaderFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import timber.log.Timber;

public class CibleListPresenter<V extends CibleListMvpView> extends BasePresenter<V> implements CibleListMvpPresenter<V> {

    /**
     * page_count starts at 30 and is replaced by the server's value after each personnel or
     * chantier response. total_count also comes from those responses and bounds page in load more.
     */
    private int page_count = 30, total_count, page_offset;
    /**
     * Pairs each tab's clickable view with its icon. onTabSelected indexes into this list, and
     * initTabs puts only the search tab in it, at index 0.
     */
    private ArrayList<Pair<View, ImageView>> tabs = new ArrayList<>();
    private CibleAdapterGreen adapter;
    /**
     * True while a search bar slide is running, so a new slide cancels the current one first.
     */
    private boolean onGoingAnime = false;
    private boolean searchVisible = false;
    /**
     * -1 means no tab is selected.
     */
    private int selectedTab = -1;
    /**
     * Not a page number but the value sent as the page parameter. It starts at 1 and grows by
     * page_count on each load more, giving 1, 31, 61 with a count of 30.
     */
    private int page = 1;
    /**
     * Search term of the current list, null when unfiltered.
     */
    private String searchTerm = null;
    /**
     * Raw list shared with the adapter, where results are appended. Refresh swaps in a new
     * instance, while SearchByTerm clears this one in place.
     */
    private ArrayList listData = new ArrayList<>();

    @Override
    public void initRecycler() {
        // initTabs must run before any onTabSelected call, because that method indexes tabs.
        initTabs();

        adapter = new CibleAdapterGreen(listData, getMvpView().getContext(), getMvpView().getTypeCible());
        adapter.notifyDataSetChanged();
        adapter.setMainPresenter(getMvpView().getMainPresenter());
        getMvpView().getRecyclerView().setAdapter(adapter);

        getMvpView().getRecyclerView().setLayoutManager(new LinearLayoutManager(getMvpView().getContext()));
        ViewCompat.setNestedScrollingEnabled(getMvpView().getRecyclerView(), false);
        // Registers the refresh listeners before the first request, then loads page 1 with no
        // filter.
        onRefresh();
        getCibleList(page, null);
    }

    /**
     * Initialisation des actions de la liste ( refresh et loadmore )
     */
    void onRefresh() {
        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh drops any search filter and starts a fresh list. The adapter
                // only receives the new list through setListData when the response arrives.
                page = 1;
                searchTerm = null;
                listData = new ArrayList();

                getCibleList(page, null);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                // Example: with page 1, page_count 30 and total_count 50, page becomes 31, which
                // is requested. The next load more gives 61 > 50, so it only closes the indicator,
                // and page keeps the value 61.
                page = page + page_count;
                if (page <= total_count) {
                    // Further pages are requested with the current search term.
                    getCibleList(page, searchTerm);
                } else {
                    getMvpView().getRefresh().finishRefreshLoadMore();
                }

            }
        });

    }

    /**
     * Appel au WS d'obtention de la liste des personnels / chantiers / depots
     * @param pageNum
     * @param search
     */
    void getCibleList(int pageNum, String search) {
        // The type string picks the endpoint: "personnel", "chantier" (the mutation variant when
        // type_panier is "3"), or depots for anything else. Each call subscribes on a new thread
        // and delivers on the main thread, passes "20" as its second argument, and appends to
        // listData without clearing it, so callers must reset listData when starting over.
        ApiInterface apiInterface = APIClient.getInstance(getMvpView().getContext()).getService();

        if (getMvpView().getTypeCible().equals("personnel")) {
            apiInterface.getPersonnelList(pageNum + "", "20", search).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PersonnelResponse>() {

                        @Override
                        public void onSuccess(PersonnelResponse data) {

                            // The total count arrives as a string and is parsed here; the other
                            // paging fields arrive as numbers.
                            total_count = Integer.parseInt(data.getPage().getTotal_count());
                            page_offset = data.getPage().getPage_offset();
                            page_count = data.getPage().getPage_count();
                            listData.addAll(data.getData().getList());
                            adapter.setListData(listData);
                            adapter.notifyDataSetChanged();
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
                            // Rolls page back so the next load more retries the same value: a
                            // failed request for 31 with page_count 30 resets page to 1. This is
                            // skipped for page 1, and also when page has already moved on to
                            // another request.
                            if (pageNum > 1 && page == pageNum) page -= page_count;
                        }
                    });
        } else {
            if (getMvpView().getTypeCible().equals("chantier")) {
                // Same handling as the plain chantier list, but against the mutation endpoint.
                if ("3".equals(ArticlesHeaderFragment.type_panier)) {
                    // Chantiers de mutation
                    apiInterface.getChantierMutationList(pageNum + "", "20", search).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableSingleObserver<ChantierResponse>() {

                                @Override
                                public void onSuccess(ChantierResponse data) {

                                    total_count = Integer.parseInt(data.getPage().getTotal_count());
                                    page_offset = data.getPage().getPage_offset();
                                    page_count = data.getPage().getPage_count();
                                    listData.addAll(data.getData().getList());
                                    adapter.setListData(listData);
                                    adapter.notifyDataSetChanged();
                                    getMvpView().hideLoading();
                                    getMvpView().getRefresh().finishRefresh();
                                    getMvpView().getRefresh().finishRefreshLoadMore();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e);
                                    getMvpView().hideLoading();
                                    getMvpView().getRefresh().finishRefresh();
                                    getMvpView().getRefresh().finishRefreshLoadMore();
                                    if (pageNum > 1 && page == pageNum) page -= page_count;
                                }
                            });
                } else {
                    apiInterface.getChantierList(pageNum + "", "20", search).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableSingleObserver<ChantierResponse>() {

                                @Override
                                public void onSuccess(ChantierResponse data) {

                                    total_count = Integer.parseInt(data.getPage().getTotal_count());
                                    page_offset = data.getPage().getPage_offset();
                                    page_count = data.getPage().getPage_count();
                                    listData.addAll(data.getData().getList());
                                    adapter.setListData(listData);
                                    adapter.notifyDataSetChanged();
                                    getMvpView().hideLoading();
                                    getMvpView().getRefresh().finishRefresh();
                                    getMvpView().getRefresh().finishRefreshLoadMore();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e);
                                    getMvpView().hideLoading();
                                    getMvpView().getRefresh().finishRefresh();
                                    getMvpView().getRefresh().finishRefreshLoadMore();
                                    if (pageNum > 1 && page == pageNum) page -= page_count;
                                }
                            });
                }

            } else {
                // The depot call takes no search term and returns no paging info. total_count
                // keeps its previous value, 0 at first, so load more stops at once: 31 <= 0 is
                // false.
                apiInterface.getDepotList(pageNum + "", "20").subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableSingleObserver<DepotResponse>() {

                            @Override
                            public void onSuccess(DepotResponse data) {
                                listData.addAll(data.getData().getList());
                                adapter.setListData(listData);
                                adapter.notifyDataSetChanged();
                                getMvpView().hideLoading();
                                getMvpView().getRefresh().finishRefresh();
                                getMvpView().getRefresh().finishRefreshLoadMore();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e);
                                getMvpView().hideLoading();
                                getMvpView().getRefresh().finishRefresh();
                                getMvpView().getRefresh().finishRefreshLoadMore();
                                if (pageNum > 1 && page == pageNum) page -= page_count;
                            }
                        });
            }

        }
    }

    /**
     * Recreates the list so repeated initRecycler calls do not stack duplicate tabs. Only the
     * search tab, at index 0, is added.
     */
    private void initTabs() {
        tabs = new ArrayList<>();
        tabs.add(new Pair<>(getMvpView().getBtnSearch(), getMvpView().getImgBtnSearch()));

    }

    @Override
    public void onTabSelected(int selectedTab) {
        // Any exception, such as an index with no tab, is printed and ignored.
        try {
            // The old highlight is cleared first, whatever index is being selected.
            if (this.selectedTab != -1) {
                tabs.get(this.selectedTab).first.setBackgroundResource(0);
                tabs.get(this.selectedTab).second.setColorFilter(null);
            }

            // Selecting the tab that is already selected only clears it, so selecting 0 twice
            // leaves selectedTab at -1. Tab 0 gets the arc background and opens the keyboard on
            // the search field; any other index gets the gradient.
            if (this.selectedTab != selectedTab) {
                if(selectedTab != 0) {
                    tabs.get(selectedTab).first.setBackgroundResource(R.drawable.vertical_green_gradient);
                }else {
                    tabs.get(selectedTab).first.setBackgroundResource(R.drawable.green_shape_arc);
                    KeyboardUtils.showSoftInput(getMvpView().getRechercheET(), getMvpView().getContext());

                }
                tabs.get(selectedTab).second.setColorFilter(getMvpView().getContext().getResources().getColor(R.color.white));
                this.selectedTab = selectedTab;
            } else {
                this.selectedTab = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void SearchByTerm(String term) {
        // Reloads from page 1.
        page = 1;
        // The term is kept so that load more stays filtered. The shared list is then cleared in
        // place before page 1 is requested.
        searchTerm = term;
        listData.clear();
        getCibleList(page, term);
    }



    @Override
    public void showSearchBar() {
        // searchVisible flips on every call, whether or not an animation is running, so successive
        // calls alternate between slide down and slide up.
        if (!searchVisible) {
            slideDown(getMvpView().getDropDownView());
        } else {
            // Casts the view's context to MainArticlesActivity, so the screen must be hosted
            // there; any other host throws ClassCastException.
            KeyboardUtils.hideSoftInput((MainArticlesActivity) getMvpView().getContext());
            slideUp(getMvpView().getDropDownView());

        }
        searchVisible = !searchVisible;
    }
    private void slideUp(final View view) {

        // A slide that is still running is cancelled, so two animations never act on the same view
        // at once.
        if (onGoingAnime) {
            view.animate().cancel();
        }
        onGoingAnime = true;
        // Moves the view back to its resting position and fades it out at the default duration,
        // then makes it INVISIBLE. onGoingAnime is cleared only at the end.
        view.animate().translationY(0).alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.INVISIBLE);
                        onGoingAnime = false;
                    }
                });
    }

    private void slideDown(final View view) {

        if (onGoingAnime) {
            view.animate().cancel();
        }
        onGoingAnime = true;
        // The view is made visible and transparent before animating, so it fades in while moving
        // down by its own height over 500 ms. getHeight() is 0 if the view has not been laid out
        // yet.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        view.animate().translationY(view.getHeight()).alpha(1)
                .setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onGoingAnime = false;
            }
        });
    }
}
