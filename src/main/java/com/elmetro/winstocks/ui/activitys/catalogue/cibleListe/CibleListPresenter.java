/*
 * Loads a paged list of personnel or chantier entries from the API into a CibleAdapter. It also
 * handles pull-to-refresh, load-more, term search, a one-entry tab highlight and an animated
 * search bar. initRecycler must run first: it builds the tabs and adapter, installs the refresh
 * listener and fetches the first page. Every fetch appends to the shared listData, which refresh
 * replaces and search clears. The fields page, total_count and page_count carry the paging state
 * between calls and are updated from each response's metadata.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.cibleListe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.elmetro.winstocks.Adapters.CibleAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.ApiInterface;
import com.elmetro.winstocks.data.network.model.responce.ChantierResponse;
import com.elmetro.winstocks.data.network.model.responce.PersonnelResponse;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import timber.log.Timber;

public class CibleListPresenter<V extends CibleListMvpView> extends BasePresenter<V>
        implements CibleListMvpPresenter<V> {
    /**
     * Pairs of a clickable tab view and its icon, indexed by onTabSelected. initTabs adds only the
     * search button, so 0 is the only valid position.
     */
    private ArrayList<Pair<View,ImageView>> tabs = new ArrayList<>();
    /**
     * Set while a search-bar animation runs, so that the next slide cancels it first.
     */
    private boolean onGoingAnime = false;
    private CibleAdapter adapter;
    private boolean searchVisible = false;
    /**
     * -1 means no tab is highlighted.
     */
    private int selectedTab = -1;
    /**
     * page is the value sent as the page parameter and advances by page_count on load-more.
     * page_count starts at 30 and total_count at 0 until a response replaces them.
     */
    private int page = 1, page_offset, total_count, page_count = 30;
    /**
     * Shared with the adapter: successful loads append to it, search clears it and refresh
     * replaces it.
     */
    private ArrayList listData = new ArrayList<>();
    /**
     * Term of the current search, or null when the list is not filtered.
     */
    private String searchTerm;

    public CibleListPresenter(){}

    @Override
    public void initRecycler() {
        initTabs();
        // The adapter must exist before getCibleList runs, because its success callback writes
        // into it.
        adapter = new CibleAdapter(listData, getMvpView().getContext(),getMvpView().getTypeCible());
        getMvpView().getRecyclerView().setAdapter(adapter);
        getMvpView().getRecyclerView().setLayoutManager(new LinearLayoutManager(getMvpView().getContext()));
        adapter.notifyDataSetChanged();
        adapter.setMainPresenter(getMvpView().getMainPresenter());
        // Passes this presenter, not the view's panier presenter, to the adapter.
        adapter.setPanierPresenter(this);
        ViewCompat.setNestedScrollingEnabled(getMvpView().getRecyclerView(),false);
        onRefresh();
        getCibleList(page,null);
    }

    /**
     * Only installs the pull-to-refresh and load-more handlers; it fetches nothing itself.
     */
    void onRefresh() {
        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh restarts at page 1, drops any search term and starts a new list, which
                // the next successful load hands to the adapter.
                page = 1;
                listData = new ArrayList<>();
                searchTerm = null;
                getCibleList(page,null);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Advances by the page size from the last response. With page 1, page_count 30 and
                // total_count 45, page becomes 31 and is fetched; the next load-more gives 61 > 45
                // and just stops the spinner.
                page += page_count;
                if (page <= total_count) {
                    getCibleList(page,searchTerm);
                }else{
                    getMvpView().getRefresh().finishRefreshLoadMore();
                }
            }
        });
    }

    /**
     * Fetches one batch for the given page and term (null for an unfiltered list) and appends it.
     * The parameter shadows the field, so the callbacks use CibleListPresenter.this.page to mean
     * the current field.
     */
    void getCibleList(int page,String term) {
        ApiInterface apiInterface = APIClient.getInstance(getMvpView().getContext()).getService();
        if(getMvpView().getTypeCible().equals("personnel")){
            // The request runs on a new thread and its result is observed on the main thread, so
            // the callbacks may touch views and the adapter.
            apiInterface.getPersonnelList(""+page,"20",term).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PersonnelResponse>() {
                        @Override
                        public void onSuccess(PersonnelResponse response) {
                            // Paging metadata from the response replaces the local values that
                            // load-more relies on.
                            total_count =  Integer.parseInt(response.getPage().getTotal_count());
                            page_offset = response.getPage().getPage_offset();
                            page_count = response.getPage().getPage_count();
                            // Rows are appended, so callers that want a fresh list clear or
                            // replace listData before fetching.
                            listData.addAll(response.getData().getList());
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
                            // Undoes the load-more step only if this request was for the page that
                            // is still current and past the first. A failed fetch of 31 returns
                            // page to 1, so the next load-more retries 31. A refresh that reset
                            // page to 1 in the meantime is left alone.
                            if (page > 1 && CibleListPresenter.this.page == page) CibleListPresenter.this.page -= page_count;
                        }
                    });
        }else{
            apiInterface.getChantierList(""+page,"20",term).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<ChantierResponse>() {
                        @Override
                        public void onSuccess(ChantierResponse response) {
                            total_count =  Integer.parseInt(response.getPage().getTotal_count());
                            page_offset = response.getPage().getPage_offset();
                            page_count = response.getPage().getPage_count();
                            listData.addAll(response.getData().getList());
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
                            if (page > 1 && CibleListPresenter.this.page == page) CibleListPresenter.this.page -= page_count;
                        }
                    });
        }
    }

    /**
     * Rebuilt on each call, with only the search button and its icon registered.
     */
    private void initTabs() {
        tabs = new ArrayList<>();
        tabs.add(new Pair<>(getMvpView().getBtnSearch(),getMvpView().getImgBtnSearch()));
    }


    @Override
    public void onTabSelected(int position) {
        // Any exception, such as a position beyond the registered tabs, is printed and swallowed.
        try {
            // The previous highlight is cleared first, so at most one tab looks selected.
            if (selectedTab != -1) {
                tabs.get(selectedTab).first.setBackgroundResource(0);
                tabs.get(selectedTab).second.setColorFilter(null);
            }
            // Choosing a new tab highlights it (position 0 with the arc shape, others with the
            // gradient) and tints its icon white. Choosing the selected tab again turns it off, so
            // 0 then 0 leaves selectedTab at -1.
            if (selectedTab !=position){
                if (position != 0 )
                    tabs.get(position).first.setBackgroundResource(R.drawable.vertical_blue_gradient);
                else
                    tabs.get(position).first.setBackgroundResource(R.drawable.blue_shape_arc);
                tabs.get(position).second.setColorFilter(getMvpView().getContext().getResources().getColor(R.color.white));
                selectedTab = position;
            } else {
                selectedTab = -1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void redirectToPanier(Bundle cibleData) {
        // Hands the chosen entry's bundle to the panier presenter, which must already be set on
        // the view, then closes this fragment.
        getMvpView().getPanierPresenter().setCibleData(cibleData);
        getMvpView().finishFragment();
    }

    @Override
    public void SearchByTerm(String term) {
        // Search clears the rows and reloads with the term from the first row.
        listData.clear();
        page = 1;
        // Keeping the term lets load-more fetch further pages of the same search.
        searchTerm = term;
        getCibleList(page,term);
    }

    @Override
    public void showSearchBar() {
        if (!searchVisible) {
            slideDown(getMvpView().getDropDownView());
        } else {
            // Closing hides the keyboard; this cast requires the view's context to be a
            // MainCategoryActivity.
            KeyboardUtils.hideSoftInput((MainCategoryActivity) getMvpView().getContext());
            slideUp(getMvpView().getDropDownView());
        }
        // Flipped after each call, so successive calls alternate between open and close.
        searchVisible = !searchVisible;
    }

    private void slideUp(final View view) {
        // Stops a slide that is still running so the two animations do not fight over the same
        // view.
        if (onGoingAnime)
            view.animate().cancel();
        onGoingAnime = true;
        // Moves back to its resting offset and fades out with the default duration, then becomes
        // INVISIBLE and keeps its layout space.
        view.animate().translationY(0).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.INVISIBLE);
                onGoingAnime = false;
            }
        });
    }

    private void slideDown(final View view) {
        if (onGoingAnime)
            view.animate().cancel();
        onGoingAnime = true;
        // Made visible at zero alpha so it fades in rather than popping up.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        // Slides down by its own height over 500 ms while fading in. If the view has not been
        // measured, getHeight is 0 and it only fades.
        view.animate().translationY(view.getHeight()).alpha(1.0f).setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        onGoingAnime = false;
                    }
                });
    }
}
