package com.elmetro.winstocks.ui.activitys.articleInfo;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface ArticleInfoMvpPresenter<V extends ArticleInfoMvpView> extends MvpPresenter<V> {

    /**
     * Looks the article up and fills the view. Call it only after the view is attached.
     */
    void getArticleinfo(String searchWord);

    /**
     * Adds one row per non-empty label/value pair of the loaded article.
     */
    void createItemViews();

    /**
     * Opens the actions menu anchored on the menu button.
     */
    void showPopupMenu();
}
