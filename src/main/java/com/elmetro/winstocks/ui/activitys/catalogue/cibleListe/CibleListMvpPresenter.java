/*
 * Operations CibleListFragment invokes on its presenter: list setup, tab and search-bar toggling,
 * term search, and returning a chosen entry to the panier.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.cibleListe;

import android.os.Bundle;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface CibleListMvpPresenter<V extends CibleListMvpView> extends MvpPresenter<V> {

    void onTabSelected(int position);

    void initRecycler();

    void redirectToPanier(Bundle extras);

    void SearchByTerm(String term);

    void showSearchBar();
}
