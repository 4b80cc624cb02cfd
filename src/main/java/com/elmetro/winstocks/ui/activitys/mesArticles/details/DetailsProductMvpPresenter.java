/*
 * Declares what the article detail fragment asks of its presenter: fetching labels, building the
 * info rows and opening the action menu.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.details;

import android.view.View;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface DetailsProductMvpPresenter<V extends DetailsProductMvpView> extends MvpPresenter<V> {

    void initLabels();
    void createItemViews();
    void showPopupMenu(View view);
}
