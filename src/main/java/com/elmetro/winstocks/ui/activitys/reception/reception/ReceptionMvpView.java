/*
 * Declares what the reception presenter can reach on its view: getters for every bound widget of
 * the list, the slide-down panel, the filter and search controls and the bottom sort menu, plus a
 * setter and getter for the parent MainReceptionPresenter. Because the presenter receives raw
 * widgets, it can change their icons, texts and visibility directly. Renaming or removing a layout
 * view therefore means updating this interface, ReceptionFragment and its binding together.
 */
package com.elmetro.winstocks.ui.activitys.reception.reception;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetro.winstocks.ui.activitys.reception.MainReceptionPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public interface ReceptionMvpView extends MvpView {

    View getDropDownView();

    View getFilterLayout();

    View getSearchLayout();

    View getBtnNofilter();

    View getBtnMutationFilter();

    View getBtnReservationFilter();

    TextView getBtnNofilterTxt();

    TextView getBtnMutationFilterTxt();

    TextView getBtnReservationFilterTxt();

    ImageView getImgBtnSearch();

    ImageView getImgBtnFilter();

    ImageView getBtnNofilterImg();

    ImageView getBtnMutationFilterImg();

    ImageView getBtnReservationFilterImg();

    LinearLayout getBtnfilter();

    LinearLayout getBtnSearch();


    RecyclerView getRvListOfDemande();
    MaterialRefreshLayout getRefresh();

    /**
     * ReceptionFragment stores this value and reads it in onResume, so it must be set before the
     * fragment resumes.
     */
    void setMainReceptionPresenter(MainReceptionPresenter mainReceptionPresenter);

    MainReceptionPresenter getMainReceptionMvpPresenter();

    View getBottom_menu();
    View getBut_truck_reception();
    View getBut_truck_shipped();
    View getBut_litige();
    ImageView getIcon_truck_reception();
    ImageView getIcon_truck_shipped();
    ImageView getIcon_litige();
    TextView getText_truck_reception();
    TextView getText_truck_shipped();
    TextView getText_litige();

    EditText getRechercheET();
}
