/*
 * Presenter contract for the article list: mode selection with first load, item deletion and
 * sending a named list to the cart.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.listArticles;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface ListArticlesMvpPresenter<V extends ListArticlesMvpView> extends MvpPresenter<V> {

    public void init(String type);

    public void deleteItemFromList(String name, String code);

    public void loadArticleListToCart(String name);
}
