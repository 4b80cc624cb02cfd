/*
 * Declares the presenter operations the article details screen uses: showing the item popup menu,
 * loading article labels and building detail rows.
 */
package com.elmetro.winstocks.ui.activitys.reception.articleInfo;

import android.view.View;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface ArticleDetailsMvpPresenter<V extends ArticleDetailsMvpView> extends MvpPresenter<V> {

    void showPopupMenu(View menuBtn);

    void initLabels();

    void createItemViews();
}
