/*
 * Declares what the order-details screen must expose to its presenter. It hands out the article
 * list, the search and filter widgets, the date fields and the refresh layout. It also gives the
 * read-only request context: origin, request number, date range, page type and whether it came
 * from a site. The target code, type and label, the back-from-target flag and the shared
 * MainCategoryPresenter are read-write values. A presenter can set them and read them back later.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.detailsDemande;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public  interface DetailsDemandeMvpView extends MvpView {

    RecyclerView getRvListOfartilcs();

    View getBottom_menu();

    ImageView getImgBtnFiltre();

    ImageView getImgBtnSearch();

    View getBtnFiltre();

    View getBtnSearch();

    View getSearchLayout();

    View getFilterLayout();

    View getDropDownView();

    EditText getRechercheET();

    EditText getDateDebut();

    EditText getDateFin();

    /**
     * Each value from here down is context fixed by whoever opened the screen; the widget getters
     * above give access to views only.
     */
    public String getFrom();

    public String getNum_demande();
    public String getDateD();
    public String getDateF();
    public boolean isFromChantier();
    public int getPage_type();
    public void setCodeCible(String code);
    public String getCodeCible() ;
    public void setTypeCible(String type);
    public String getTypeCible();
    public void setLibelCible(String libelCible);
    public String getLibelCible() ;
    /**
     * Records that the user is returning from a target's info card, so a caller can tell this
     * resume apart from a first display.
     */
    public void setBackFromCible(boolean isBackFromInfoCible);
    public boolean isBackFromCible() ;
    public void setMainCategoryPresenter(MainCategoryPresenter mainCategoryPresenter);
    public MainCategoryPresenter getMainCategoryPresenter();
    public void updateActionButtons();
    public MaterialRefreshLayout getRefresh();

    public ImageView getIconChantPanel();
    public TextView getLbCodePanier() ;

}
