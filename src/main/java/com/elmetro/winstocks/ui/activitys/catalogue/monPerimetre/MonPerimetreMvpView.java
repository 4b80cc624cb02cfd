/*
 * Gives the presenter the list view, the selected sub-family whose codes drive the request, and a
 * slot for the activity-level presenter used for QR scanning.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.monPerimetre;

import android.support.v7.widget.RecyclerView;

import com.elmetro.winstocks.data.network.model.responce.SousfamilleResponce;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.MvpView;

public interface MonPerimetreMvpView extends MvpView {

    RecyclerView getSousRecyclerView();
    SousfamilleResponce.SousFamilles getSousFamilles();
    void setMainPresenter(MainCategoryPresenter mainCategoryPresenter);
    MainCategoryPresenter getMainPresenter();
}
