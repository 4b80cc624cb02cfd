/*
 * View contract read by the list presenter: the host presenter, the list, the refresh layout, the
 * cart and home containers, and the list name used in requests and titles.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.listArticles;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public interface ListArticlesMvpView extends MvpView {

    public void setMainPresenter(MainCategoryPresenter mainPresenter);

    public MainCategoryPresenter getMainPresenter();

    public RecyclerView getRecyclerView();

    public MaterialRefreshLayout getRefresh();

    public RelativeLayout getView_cart();

    public RelativeLayout getIcon_home();

    public String getName();

}
