/*
 * Contract the presenter uses to reach the reservation fragment. It exposes the bound widgets: the
 * list, the refresh layout, the tab bar, the drop-down panels, and the date and search fields. It
 * also exposes the screen's state: page type, request number, the date strings, and the code,
 * label and type of the target.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.reservation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public interface PanierReservationMvpView extends MvpView {
    RecyclerView getRvListOfartilcs();
    MaterialRefreshLayout getRefresh();
    String getNum_demande();
    View getBottom_menu();
    MainCategoryPresenter getMainCategoryPresenter();
    void setMainCategoryPresenter(MainCategoryPresenter categoryPresenter);
    int getPage_type();
    ImageView getImgBtnFiltre();
    ImageView getImgBtnSearch();

    String getCodeCible();
    void setCodeCible(String codeCible);
    String getLibelCible();
    void setLibelCible(String libelCible);
    String getTypeCible();
    void setTypeCible(String typeCible);
    /**
     * isFromChantier can only be read here, while the back-from-cible flag also has a setter, so
     * the presenter can reset it.
     */
    boolean isFromChantier();
    boolean isBackFromCible();
    void setBackFromCible(boolean isBackFromCible);

    //Tabbar
    View getBtnFiltre();
    View getBtnSearch();
    TextView getLbCodePanier();


    //Drop down bar
    ImageView getIconChantPanel();
    View getDropDownView();
    View getSearchLayout();
    View getFilterLayout();

    //FilterView
    EditText getDateDebut();
    EditText getDateFin();
    //Search View
    EditText getRechercheET();

    /**
     * Lets the presenter ask the view to refresh its action buttons after the state changes.
     */
    void updateActionButtons();

    String getFrom();
    String getDateD();
    String getDateF();
}
