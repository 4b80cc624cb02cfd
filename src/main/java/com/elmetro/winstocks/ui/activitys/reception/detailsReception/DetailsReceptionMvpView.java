/*
 * Contract the details presenter uses to reach the screen. It returns the current reception, the
 * status and the search field. It also exposes the bound widgets, such as the refresh layout, the
 * list, the drop-down and the bottom-menu buttons, so the presenter can update them. It stores and
 * returns the parent reception presenter as well.
 */
package com.elmetro.winstocks.ui.activitys.reception.detailsReception;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elmetro.winstocks.data.network.model.responce.ReceptionsResponce;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionMvpPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public interface DetailsReceptionMvpView extends MvpView {
    ReceptionsResponce.ReceptionModel getReceptionModel();

    void setMainReceptionDetailsMvpPresenter(MainReceptionMvpPresenter mainReceptionMvpPresenter);

    MaterialRefreshLayout getRefresh();

    MainReceptionMvpPresenter getMainReceptionMvpPresenter();

    View getDropDownView();

    View getSearchLayout();

    ImageView getImgBtnSearch();

    LinearLayout getBtnSearch();

    RecyclerView getRvListOfDemande();

    View getBottom_menu();

    View getBut_memo();

    View getBut_valide_partiel();

    View getBut_save_total();

    /**
     * The fragment's implementations of these three return null.
     */
    View getBut_litige();

    View getBut_truck_reception();

    View getBut_truck_shipped();

    String getStatus();

    EditText getRechercheET();
}
