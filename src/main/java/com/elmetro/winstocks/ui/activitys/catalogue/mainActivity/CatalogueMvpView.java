/*
 * Gives the catalogue presenter the screen's views and the shared MainCategoryPresenter. Through
 * these getters the presenter styles tabs, animates the drop-down, reads the search text and
 * drives the list and refresh layout, so it never holds views itself. setMainPresenter must be
 * called before anything that navigates.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.mainActivity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public interface  CatalogueMvpView extends MvpView {
    LinearLayout getBtnSearch() ;
    LinearLayout getBtnIvQr() ;
    LinearLayout getBtnListArticle() ;
    LinearLayout getBtnIvInfo() ;
    ImageView getImgBtnSearch() ;
    ImageView getImgBtnIvQr() ;
    ImageView getImgBtnListArticle() ;
    ImageView getImgBtnIvInfo() ;
    ConstraintLayout getSearchLayout() ;
    RelativeLayout getDropDownView() ;
    void setMainPresenter(MainCategoryPresenter mainCategoryPresenter);
    MainCategoryPresenter getMainPresenter();
    MaterialRefreshLayout getRefresh() ;
    EditText getRechercheET() ;
    RecyclerView getRecyclerView();
}
