/*
 * Operations the list screen calls on its presenter: build the list, toggle the search tab and
 * bar, and search.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.cibleListe;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public  interface CibleListMvpPresenter<V extends CibleListMvpView> extends MvpPresenter<V> {

    void initRecycler();

    void onTabSelected(int position);

    void showSearchBar();

    void SearchByTerm(String term);

}
