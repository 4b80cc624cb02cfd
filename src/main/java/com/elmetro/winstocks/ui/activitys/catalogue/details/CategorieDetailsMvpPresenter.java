/*
 * Declares what the details fragment asks of its presenter: list setup, tab selection, showing the
 * search bar and searching by a term.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.details;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface CategorieDetailsMvpPresenter<V extends CategorieDetailsMvpView> extends MvpPresenter<V> {

    void initRecycler();

    void onTabSelected(int position);

    void showSearchBar();

    void SearchByTerm(String term);
}
