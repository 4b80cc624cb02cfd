/*
 * Lists what the detail fragment exposes to its presenter: the result list, the refresh layout,
 * the panel and button views, the source, destination and phone views, the search field and the
 * current DemandeModel. The presenter drives the screen only through these getters, and
 * setMainDemandMvpPresenter injects the parent presenter used for home navigation.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.detailsDemande;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandMvpPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public interface DetailsDemandeMvpView extends MvpView {
    RecyclerView getRvListOfProduct();

    View getDropDownView();

    View getInfoLayout();

    View getSearchLayout();

    View getBtnUpDown();

    ImageView getImgbtnUpDown();

    ImageView getImgBtnSearch();

    View getBtnSearch();

    MaterialRefreshLayout getRefresh();

    MainDemandMvpPresenter getMainPagePresenter();

    void setMainDemandMvpPresenter(MainDemandMvpPresenter mainPresenter);

    TextView getTvNumTel();

    DemandeResponse.DemandeModel getDemandeModel();

    EditText getRechercheET();


    TextView getCodeDestinationTV();

    TextView getCodeSourceTV();

    TextView getLibDestinationTV();

    TextView getLibSourceTV();

    ImageView getSourceIcon();

    ImageView getDestinationIcon();
}
