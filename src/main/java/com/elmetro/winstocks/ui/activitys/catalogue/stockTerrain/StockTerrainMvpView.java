/*
 * Exposes to the presenter what the stock screen holds: the bound views it fills and animates, the
 * selected sub-family whose codes drive the stock request, and the main catalogue presenter that
 * the fragment keeps for its QR button.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.stockTerrain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elmetro.winstocks.data.network.model.responce.SousfamilleResponce;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.MvpView;

public interface StockTerrainMvpView extends MvpView {

    void setMainPresenter(MainCategoryPresenter mainPresenter);

    MainCategoryPresenter getMainPresenter();

    RecyclerView getSousRecyclerView();

    SousfamilleResponce.SousFamilles getSousFamilles();

    View getBtnSearch();

    View getBtnIvQr();

    ImageView getImgBtnSearch();

    RelativeLayout getDropDownView();
}
