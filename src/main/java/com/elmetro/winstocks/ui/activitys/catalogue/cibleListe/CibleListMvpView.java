/*
 * Contract through which the presenter reaches CibleListFragment. It covers widget getters, the
 * cible type and source page read from the arguments, the main and panier presenters supplied from
 * outside, and finishFragment to leave the screen.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.cibleListe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.activitys.catalogue.reservation.PanierReservationPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public interface CibleListMvpView extends MvpView{

    MainCategoryPresenter getMainPresenter();

    PanierReservationPresenter getPanierPresenter();

    View getBtnSearch();

    View getBtnIvQr();

    ImageView getImgBtnSearch();

    RecyclerView getRecyclerView();

    /**
     * May return null when the view has no second list.
     */
    RecyclerView getSousRecyclerView();

    MaterialRefreshLayout getRefresh();

    /**
     * Compared with "personnel" to choose the endpoint; any other value loads the chantier list.
     */
    String getTypeCible();

    void setMainPresenter(MainCategoryPresenter mainPresenter);

    int getFromPage();

    void finishFragment();

    RelativeLayout getDropDownView();
}
