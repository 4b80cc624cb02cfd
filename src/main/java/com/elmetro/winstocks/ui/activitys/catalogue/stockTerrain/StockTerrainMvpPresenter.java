/*
 * Calls the stock fragment makes on its presenter: fill the list, toggle a tab highlight, toggle
 * the search bar.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.stockTerrain;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface StockTerrainMvpPresenter<V extends StockTerrainMvpView> extends MvpPresenter<V> {
    void initRecycler();
    void onTabSelected(int selectedTab);
    void showSearchBar();
}
