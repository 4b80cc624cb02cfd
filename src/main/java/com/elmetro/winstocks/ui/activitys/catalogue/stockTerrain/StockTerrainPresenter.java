/*
 * Drives the stock screen. initRecycler puts a StockTerrainAdapter over listStock, requests the
 * stock for the view's family and sub-family codes, then registers the search button as tab 0.
 * Results are appended to listStock on the main thread, and the loading indicator is hidden on
 * success and on error. onTabSelected moves a highlight between entries of tabs, and showSearchBar
 * slides the drop-down view in or out, with searchVisible and onGoingAnime carrying state between
 * calls. Every method reaches the view through getMvpView, so a view must be attached first.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.stockTerrain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.elmetro.winstocks.Adapters.StockTerrainAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.model.responce.StockTerrainResponse;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.utils.KeyboardUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import timber.log.Timber;

public class StockTerrainPresenter<V extends StockTerrainMvpView> extends BasePresenter<V>
        implements StockTerrainMvpPresenter<V> {
    StockTerrainAdapter adapter;
    /**
     * Shared with the adapter; the success callback appends to it rather than replacing it.
     */
    ArrayList<StockTerrainResponse.StockTerrain> listStock = new ArrayList<>();

    /**
     * Pairs of background view and icon, indexed by tab number; initTabs fills only index 0, the
     * search button.
     */
    private ArrayList<Pair<View, ImageView>> tabs = new ArrayList<>();
    /**
     * onGoingAnime is true while a slide runs; searchVisible records whether the drop-down was
     * last slid down.
     */
    private boolean onGoingAnime = false, searchVisible = false;
    /**
     * -1 means no tab is highlighted.
     */
    private int selectedTab = -1;

    @Override
    public void initRecycler() {
        // The adapter exists before the request starts, so the callback always has one to refresh.
        adapter = new StockTerrainAdapter(listStock, getMvpView().getContext());
        getMvpView().getSousRecyclerView().setAdapter(adapter);
        getMvpView().getSousRecyclerView()
                .setLayoutManager(new LinearLayoutManager(getMvpView().getContext()));
        adapter.notifyDataSetChanged();
        getStockTerrain();
        initTabs();
    }

    private void getStockTerrain() {
        String codeFamille = getMvpView().getSousFamilles().getCodeFamille();
        String codeSousFamille = getMvpView().getSousFamilles().getCodeSousFamille();
        // The call runs on a new thread, and results come back on the main thread so the callbacks
        // can touch views.
        APIClient.getInstance(getMvpView().getContext())
                .getService()
                .getStockTerrain(codeFamille, codeSousFamille,
                        String.valueOf(1), String.valueOf(100))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<StockTerrainResponse>() {

                    @Override
                    public void onSuccess(StockTerrainResponse stockTerrainResponse) {
                        Timber.i("size list found" + stockTerrainResponse.getData().getList().size());
                        listStock.addAll(stockTerrainResponse.getData().getList());
                        adapter.setListStockTerrain(listStock);
                        adapter.notifyDataSetChanged();
                        getMvpView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the list keeps whatever it held and loading is
                        // still hidden.
                        Timber.e(e);
                        getMvpView().hideLoading();
                    }

                });
    }

    private void initTabs() {
        // Rebuilt on each call, so tabs holds only the search button entry afterwards.
        tabs = new ArrayList<>();
        tabs.add(new Pair<>(getMvpView().getBtnSearch(), getMvpView().getImgBtnSearch()));
    }

    @Override
    public void onTabSelected(int selectedTab) {
        // Example: with selectedTab at -1, onTabSelected(0) gives tab 0 the arc background and a
        // white icon and stores 0; calling it again clears that tab and, since the index matches,
        // resets to -1. Any nonzero index gets the gradient instead, but an index past the end of
        // tabs throws, which is caught and printed.
        try {
            if (this.selectedTab != -1) {
                tabs.get(this.selectedTab).first.setBackgroundResource(0);
                tabs.get(this.selectedTab).second.setColorFilter(null);
            }
            if (this.selectedTab != selectedTab) {
                if (selectedTab != 0)
                    tabs.get(selectedTab).first.setBackgroundResource(R.drawable.vertical_blue_gradient);
                else
                    tabs.get(selectedTab).first.setBackgroundResource(R.drawable.blue_shape_arc);

                tabs.get(selectedTab).second
                        .setColorFilter(getMvpView().getContext().getResources().getColor(R.color.white));
                this.selectedTab = selectedTab;

            } else {
                this.selectedTab = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSearchBar() {
        if (!searchVisible) {
            slideDown(getMvpView().getDropDownView());
        } else {
            // The context is cast to MainCategoryActivity, so this presenter only works inside
            // that activity; the keyboard is hidden before the bar leaves.
            KeyboardUtils.hideSoftInput((MainCategoryActivity) getMvpView().getContext());
            slideUp(getMvpView().getDropDownView());
        }
        searchVisible = !searchVisible;
    }

    private void slideUp(final View view) {
        // Cancelling lets the new slide start from wherever the running one stopped.
        if (onGoingAnime)
            view.animate().cancel();
        onGoingAnime = true;

        // Runs at the default duration; INVISIBLE at the end stops the faded view from taking
        // touches while it keeps its layout space.
        view.animate().translationY(0).alpha(0).setListener(new AnimatorListenerAdapter() {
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

        // Made visible at zero alpha so it fades in, moving by its current height over 500 ms; a
        // view not yet laid out has height 0 and only fades.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        view.animate().translationY(view.getHeight()).alpha(1).setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        onGoingAnime = false;
                    }
                });
    }

}
