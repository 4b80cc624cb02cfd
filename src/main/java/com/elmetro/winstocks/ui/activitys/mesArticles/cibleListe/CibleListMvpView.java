/*
 * Contract the presenter uses to reach the screen. Its getters hand over the bound widgets, the
 * target type string and the parent presenter, so all list, refresh and search logic can live in
 * the presenter.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.cibleListe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public interface CibleListMvpView extends MvpView {


    RecyclerView getRecyclerView();

    MaterialRefreshLayout getRefresh();

    View getBtnSearch();

    View getBtnIvQr();

    ImageView getImgBtnSearch();

    RelativeLayout getDropDownView();

    EditText getRechercheET();

    void setMainPresenter(MainArticlesPresenter mainPresenter);

    MainArticlesPresenter getMainPresenter();

    String getTypeCible();

    /**
     * May return null when the screen has no secondary list.
     */
    RecyclerView getSousRecyclerView();
}
