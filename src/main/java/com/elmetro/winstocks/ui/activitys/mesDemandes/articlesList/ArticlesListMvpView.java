/*
 * View contract that hands the presenter the add button and the list widget so it can set them up
 * directly.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.articlesList;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.elmetro.winstocks.ui.base.MvpView;

public interface ArticlesListMvpView extends MvpView {

    public ImageView getBtnadd();
    public RecyclerView getRvListOfartilcs();
}
