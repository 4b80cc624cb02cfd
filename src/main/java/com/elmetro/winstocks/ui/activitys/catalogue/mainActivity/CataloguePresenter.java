/*
 * Drives the catalogue screen. It sets up a one-column list over the shared
 * AppBackupManager.catalogueList, fetches catalogue pages from the API with RxJava, and replaces
 * or appends their rows in that list before notifying the adapter. It also tracks which of four
 * tabs is highlighted, toggles an animated search drop-down, and passes navigation and item taps
 * to the main presenter reached through the view. page, page_count, total_count and searchTerm are
 * shared by the first fetch, pull-to-refresh, load-more and search. Refresh and search reset them,
 * and load-more advances page before fetching.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.mainActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elmetro.winstocks.Adapters.CatalogueAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.AppBackupManager;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.model.responce.CatalogueResponce;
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

public class CataloguePresenter <V extends CatalogueMvpView> extends BasePresenter<V>
        implements CatalogueMvpPresenter<V>,CatalogueAdapter.ItemClickListener {


    /**
     * Pairs of tab container and icon, indexed 0 search, 1 IvQr, 2 ListArticle, 3 IvInfo; the
     * fragment's click handlers pass these same indices. The list is empty until initTabs runs.
     */
    private ArrayList<Pair<LinearLayout, ImageView>> tabs = new ArrayList<>();
    private int selectedTab = -1;
    private boolean searchVisible = false;
    /**
     * True while a drop-down animation runs, so the next toggle cancels it before starting the
     * opposite one.
     */
    private boolean onGoingAnime = false;
    CatalogueAdapter adapter;
    /**
     * Advanced by page_count on load-more and compared against total_count, so it works as a start
     * position in the results rather than a page number.
     */
    private int page = 1;
    private int total_count, page_offset, page_count;
    private String searchTerm;

    @Override
    public void initRecycler() {

        // The adapter wraps the shared list itself, so each later clear or addAll on
        // AppBackupManager.catalogueList appears after notifyDataSetChanged. initTabs must run
        // before any tab is selected. Otherwise onTabSelected finds an empty list and its
        // exception is caught and printed.
        getMvpView().getRecyclerView().setLayoutManager(new GridLayoutManager(getMvpView().getContext(),1));
        adapter = new CatalogueAdapter(getMvpView().getContext(), AppBackupManager.catalogueList);
        adapter.setClickListener(this);
        getMvpView().getRecyclerView().setAdapter(adapter);
        initTabs();
        getCatalogeData(page,null);
        onRefresh();

    }

    private void initTabs() {
        tabs = new ArrayList<>();

        tabs.add(new Pair<>(getMvpView().getBtnSearch(), getMvpView().getImgBtnSearch()));
        tabs.add(new Pair<>(getMvpView().getBtnIvQr(), getMvpView().getImgBtnIvQr()));
        tabs.add(new Pair<>(getMvpView().getBtnListArticle(), getMvpView().getImgBtnListArticle()));
        tabs.add(new Pair<>(getMvpView().getBtnIvInfo(), getMvpView().getImgBtnIvInfo()));

    }

    @Override
    public void onTabSelected(int selectedTab) {
        try {
            // The previous tab is always cleared first. Tapping the same tab again leaves nothing
            // highlighted: with 2 selected, tapping 2 sets selectedTab to -1, and tapping 1 after
            // that highlights 1.
            if (this.selectedTab != -1) {
                tabs.get(this.selectedTab).first.setBackgroundResource(0);
                tabs.get(this.selectedTab).second.setColorFilter(null);
            }
            if (this.selectedTab != selectedTab) {
                // The search tab gets its own arc background and opens the keyboard on the search
                // field. The other tabs share the gradient.
                if (selectedTab != 0) {
                    tabs.get(selectedTab).first
                            .setBackgroundResource(R.drawable.vertical_blue_gradient);
                }
                else
                {
                    tabs.get(selectedTab).first
                            .setBackgroundResource(R.drawable.blue_shape_arc);
                    KeyboardUtils.showSoftInput(getMvpView().getRechercheET(),getMvpView().getContext());

                }
                tabs.get(selectedTab).second.setColorFilter(getMvpView().getContext().getResources().getColor(R.color.white));
                this.selectedTab = selectedTab;
            } else {
                this.selectedTab = -1;

            }
        } catch (Exception e) {
            // Any exception, such as an index outside 0..3, is printed and dropped. Fields already
            // set before it stay as they are.
            e.printStackTrace();

        }
    }

    @Override
    public void showSearchBar() {
        // searchVisible records the direction of the last toggle, not the view's real visibility.
        // It flips after the animation starts, so the next call goes the other way even if this
        // one is cancelled midway.
        if (!this.searchVisible) {
            if (this.onGoingAnime) {
                getMvpView().getDropDownView().animate().cancel();
                this.onGoingAnime = false;
            }
            slideDown( getMvpView().getDropDownView());
        } else {
            KeyboardUtils.hideSoftInput((MainCategoryActivity) getMvpView().getContext());
            if (this.onGoingAnime) {
                getMvpView().getDropDownView().animate().cancel();
                this.onGoingAnime = false;
            }
            slideUp( getMvpView().getDropDownView());
        }
        this.searchVisible ^= true;

    }

    /**
     * These three only forward to the main presenter, which must already have been set on the
     * view.
     */
    @Override
    public void openIvQrScanner() {
        getMvpView().getMainPresenter().openIvQrScanner();
    }

    @Override
    public void redirectToArticleList() {
        getMvpView().getMainPresenter().navToListArticle();
    }

    @Override
    public void redirectToMesArticles() {
        getMvpView().getMainPresenter().redirectToMesArticle();
    }



    @Override
    public void initSelectedTab() {
        // Clears the highlight without going through the toggle in onTabSelected, so the next tap
        // on any tab highlights it.
        if(this.selectedTab!=-1)
        {
            tabs.get(selectedTab).first.setBackgroundResource(0);
            tabs.get(selectedTab).second.setColorFilter(null);

            this.selectedTab=-1;
        }
    }
    public void getCatalogeData(int page, String term) {

        getMvpView().showLoading();
        // Passes page, a fixed 30 and the optional term to getCatalogue. The call runs on a new
        // thread and the result comes back on the main thread, where the adapter and views are
        // updated.
        APIClient.getInstance(getMvpView().getContext()).getService()
                .getCatalogue(page, 30, term)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<CatalogueResponce>() {
                    @Override
                    public void onSuccess(CatalogueResponce responce) {
                        // This page is the parameter, not the field. Only a first-page result
                        // replaces the list; later results are appended.
                        if (page==1)
                        {
                            AppBackupManager.catalogueList.clear();
                        }
                        AppBackupManager.catalogueList.addAll(responce.getData().getCatalogueList()) ;
                        AppBackupManager.updateCatalogueBackUp(AppBackupManager.catalogueList);
                        adapter.notifyDataSetChanged();
                        // total_count arrives as text and is parsed. page_count becomes the step
                        // for the next load-more.
                        total_count=  Integer.parseInt(responce.getPage().getTotal_count());
                        page_offset=responce.getPage().getPage_offset();
                        page_count=responce.getPage().getPage_count();
                        getMvpView().hideLoading();
                        // Both refresh states are finished because the same fetch serves both
                        // pull-to-refresh and load-more.
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                    }
                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        // If the first page fails the grid shows the contents of DataBackUp instead.
                        if (page==1)
                        {
                            AppBackupManager.catalogueList.clear();
                            AppBackupManager.catalogueList.addAll(AppBackupManager.DataBackUp);
                        }
                        else
                        {
                            // Undoes the step onRefreshLoadMore added, so the next load-more asks
                            // for the same position again. For example, a field value of 31 with
                            // page_count 30 goes back to 1.
                            CataloguePresenter.this.page -= page_count;
                        }
                        adapter.notifyDataSetChanged();
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();

                        getMvpView().hideLoading();
                    }

                });
    }
    @Override
    public void onItemClick(View view, int position, String CatalogueId) {
        getMvpView().getMainPresenter().navToDetailsCategory(CatalogueId,position);
    }
    /**
     * Fades the drop-down out over the default duration, and translationY 0 returns it to its
     * layout position. At the end it becomes invisible and, unless the search tab is selected, the
     * search tab's highlight is cleared.
     */
    private void slideUp(View view){
        onGoingAnime = true;
        view.animate()
                .translationY(0)
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.INVISIBLE);
                        if(selectedTab!=0)
                        {
                            tabs.get(0).first.setBackgroundResource(0);
                            tabs.get(0).second.setColorFilter(null);
                        }
                        onGoingAnime = false;

                    }
                });

    }
    /**
     * The view is made visible and transparent first, so it fades in while sliding down by its own
     * height over 500 ms. The end listener clears the search highlight unless that tab is
     * selected.
     */
    private void slideDown(View view){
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
                        if(selectedTab!=0)
                        {
                            tabs.get(0).first.setBackgroundResource(0);
                            tabs.get(0).second.setColorFilter(null);
                        }
                        onGoingAnime = false;
                    }
                });

    }
    /**
     * Installed once from initRecycler. Both callbacks read and change the same paging fields that
     * the fetch updates.
     */
    void onRefresh()
    {
        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page=1;
                // Pull-to-refresh also drops the search term, so later load-more pages fetch the
                // unfiltered catalogue.
                searchTerm = null;
                AppBackupManager.catalogueList.clear();
                adapter.notifyDataSetChanged();
                getCatalogeData(page,null);
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // For example, with page 1, page_count 30 and total_count 75, load-more requests
                // 31 and then 61. On the next attempt page becomes 91, which is past 75, so
                // loading stops.
                page=page+ page_count;
                // Before the first success both counts are 0, so page stays at 1, the test 1 <= 0
                // fails, and loading stops.
                if(page<=total_count)
                {
                    getCatalogeData(page,searchTerm);
                }
                else
                {
                    // Nothing is fetched, so the load-more indicator has to be stopped here.
                    getMvpView().getRefresh().finishRefreshLoadMore();

                }
            }
        });
    }
    @Override
    public void SearchByTerm(String term) {
        // A search starts again from the first row.
        page = 1;
        // Kept so that load-more continues the same search.
        searchTerm = term;
        AppBackupManager.catalogueList.clear();
        adapter.notifyDataSetChanged();
        getCatalogeData(page,term);
    }
}
