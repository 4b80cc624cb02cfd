/*
 * Declares what the details fragment asks of its presenter: setting up the article list, switching
 * tab, showing the search bar and searching by a term.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.sousCategorieDetail;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface SousCategorieDetailsMvpPresenter<V extends SousCategorieDetailsMvpView> extends MvpPresenter<V> {

    void initRecycler();
    void onTabSelected(int position);

    void SearchByTerm(String s);

    void showSearchBar();
}
