/*
 * Presenter contract for the article list. init must configure the list widget.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.articlesList;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface ArticlesListMvpPresenter<V extends ArticlesListMvpView> extends MvpPresenter<V> {
    void init();
}
