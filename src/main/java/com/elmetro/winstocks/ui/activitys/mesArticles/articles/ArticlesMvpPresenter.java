/*
 * Operations ArticlesFragment calls on its presenter: setup, data refresh, toggling the slide-down
 * panel, term search, filter changes, detail navigation and disabled items.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.articles;

import android.view.View;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface ArticlesMvpPresenter <V extends ArticlesMvpView> extends MvpPresenter<V> {


    void init();
    void slideDown(View view);

    void slideUp(View view);

    /**
     * action is one of the fragment's tag strings, telling the presenter which button triggered
     * the panel.
     */
    void onSlideViewButtonClick(View view, String action);

    void updateData();

    void SearchByTerm(String q);

    void changeFilterColor();

    void filterListNonComform(int stat);

    void redirectToDetailsArticle(String codearticle, boolean clickDetail);

    void setDisabledItem();

}
