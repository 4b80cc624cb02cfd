/*
 * Operations the article detail sheet calls on its presenter: opening the menu, filling the labels
 * and rendering the rows.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.articleInfo;

import android.view.View;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface ArticleDetailsMvpPresenter<V extends ArticleDetailsMvpView> extends MvpPresenter<V> {

    void showPopupMenu(View view);

    void initLabels();

    void createItemViews();
}
