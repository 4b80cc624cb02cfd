/*
 * Lets a presenter reach the details screen's widgets and data. Most getters return raw Android
 * widgets (RecyclerView, EditText, TextView, ImageView, View) or the refresh layout, so the caller
 * can read or change them directly. Other methods hold the current target as code, label and type
 * strings and expose the date strings, num_res and the request type. The view also keeps a
 * MainArticlesPresenter through a setter and getter pair.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.detailsDemande;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public interface DetailsDemandeMvpView extends MvpView {

    public MaterialRefreshLayout getRefresh();

    /**
     * Returned as an int, unlike getTypeDemande(), which returns a String.
     */
    public int getPage_type();

    public RecyclerView getRvListOfartilcs();

    public void initPage();

    /**
     * getMainArticlePresenter() returns this presenter after it has been stored here.
     */
    public void setMainArticlePresenter(MainArticlesPresenter mainArticlePresenter);

    public MainArticlesPresenter getMainArticlePresenter();

    public View getBottom_menu();

    public ImageView getImgHome();

    public ImageView getImgBtnFiltre();

    public View getBtnFiltre();

    public View getBtnSearch();

    public View getBtnStock();

    public TextView getLbCodePanier();

    public ImageView getIconChantPanel();

    public ImageView getImgBtnSearch();

    public View getDropDownView();

    public View getSearchLayout();

    public View getFilterLayout();

    /**
     * These return the dates as strings, separate from the EditText widgets returned by
     * getDateDebut() and getDateFin().
     */
    public String getDateD();

    public String getDateF();

    public EditText getDateDebut();

    public EditText getDateFin();

    public View getToDateView();

    public TextView getLabelDateFrom();

    public View getBtnChantier();

    public View getBtnMembre();

    public void updateCibleView();

    public String getCodeCible();

    public String getLibelCible();

    /**
     * The target is held as separate code, label and type values, with a matching setter for each.
     */
    public void setCodeCible(String s);

    public void setLibelCible(String s);

    public void setTypeCible(String s);

    /**
     * Returned as an Integer, while getTypeCible() returns the type as a String.
     */
    public Integer getTypeCibleInt();

    public View getBtnsLayouts();


    public EditText getRechercheET() ;

    public String getnum_res();

    public void stepBackTomainArticles();

    public void updateActionButtons();

    public  String getTypeCible();

    String getTypeDemande();

    boolean isFromChantier();
}
