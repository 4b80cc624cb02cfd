/*
 * Gives a presenter access to the fragment's widgets through getters named after the fields filled
 * by DemandesFragment_ViewBinding. Presenter code can then drive the list, refresh layout, filter
 * and search bars and bottom menus without referring to the fragment class. The view also holds a
 * MainDemandMvpPresenter, which is stored and read through its own pair of methods.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.demandes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandMvpPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public interface DemandesMvpView extends MvpView {

    MaterialRefreshLayout getRefresh();
    RecyclerView getRvListOfDemande();
    View getDropDownView();
    View getFilterLayout();
    View getSearchLayout();
    TextView getBtnNofilterTxt();
    TextView getBtnMutationFilterTxt();
    TextView getBtnReservationFilterTxt();
    TextView getBtnRetourFilterTxt();
    ImageView getImgBtnSearch();
    ImageView getImgBtnFilter();

    View getBottom_menu_reserve();
    TextView getText_edit_reserve();
    TextView getText_waiting_reserve();
    TextView getText_ok_reserve();
    TextView getText_inbox_reserve();
    View getBottom_menu_retour();
    TextView getText_edit_retour();
    TextView getText_waiting_retour();
    TextView getText_ok_retour();
    TextView getText_note_retour();
    View getBottom_menu_muation();
    TextView getText_edit_mutation();
    TextView getText_truck_mutation();
    TextView getText_note_mutation();
    LinearLayout getBtnfilter();
    LinearLayout getBtnSearch();
    EditText getRechercheET();

    /**
     * getMainPagePresenter is the getter for the value set here, even though its name differs from
     * this setter's.
     */
    void setMainDemandMvpPresenter(MainDemandMvpPresenter mainDemandMvpPresenter);
    MainDemandMvpPresenter getMainPagePresenter();
}
