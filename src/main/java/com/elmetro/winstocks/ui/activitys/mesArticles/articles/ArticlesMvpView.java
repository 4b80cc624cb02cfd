/*
 * Methods the presenter uses to reach the article screen: its bound views, the shared
 * MainArticlesPresenter, and the filter code and search text taken from the fragment's arguments.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.articles;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public interface ArticlesMvpView extends MvpView {

    RecyclerView getRvListOfProduct();

    View getDropDownView();

    View getSearchLayout();

    MaterialRefreshLayout getRefresh();

    ImageView getImgBtnSearch();

    ImageView getImgBtnFilter();

    FrameLayout getBtnfilter();

    FrameLayout getBtnSearch();

    TextView getTxtCount();
    ImageView getBtn_articles_count();

    EditText getRechercheET();

    /**
     * Must be supplied before the screen is created, since the implementation uses it without a
     * null check.
     */
    void setMainPresenter(MainArticlesPresenter mMainArticlesPresenter);

    void updateDisabledItems();

    MainArticlesPresenter getMainArticlesPresenter();

    /**
     * Both return "" rather than null when the matching argument was not passed.
     */
    String getCodeCible();

    String getStrRecherche();

}
