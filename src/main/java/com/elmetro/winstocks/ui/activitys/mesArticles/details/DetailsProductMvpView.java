/*
 * Declares what the detail presenter reads from its view: the host screen's MainArticlesPresenter,
 * the article code to fetch, and the widgets it fills with the article.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.details;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesPresenter;
import com.elmetro.winstocks.ui.base.MvpView;

public interface DetailsProductMvpView extends MvpView {

    MainArticlesPresenter getMainArticlesPresenter();
    void setMainArticlesPresenter(MainArticlesPresenter mainArticlesPresenter);
    LinearLayout getListItems();
    String getCode();
    TextView getTvConform();
    TextView getTxtDis();
    ImageView getIvImgProduct();
}
