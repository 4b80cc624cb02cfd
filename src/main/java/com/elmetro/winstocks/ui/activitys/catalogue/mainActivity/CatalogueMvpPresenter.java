/*
 * Lists what the catalogue fragment asks of its presenter: tab selection, search-bar toggling,
 * searching by term, list setup and navigation.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.mainActivity;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface CatalogueMvpPresenter<V extends CatalogueMvpView> extends MvpPresenter<V> {
    void showSearchBar();
    void initSelectedTab();
    void openIvQrScanner();
    void redirectToArticleList();
    void redirectToMesArticles();
    void initRecycler();
    void SearchByTerm(String term);
    void onTabSelected(int selectedTab);

}
