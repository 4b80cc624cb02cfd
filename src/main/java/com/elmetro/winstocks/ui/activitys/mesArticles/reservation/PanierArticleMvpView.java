/*
 * Declares what a presenter can read and change on the cart screen's view. Getters expose widgets
 * such as the list, refresh layout, date fields and search field, and string values for dates,
 * reservation number and a target made of code, label and type. A parent MainArticlesPresenter can
 * be attached and read back, and stepBackTomainArticles hands control back to it.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.reservation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public interface PanierArticleMvpView extends MvpView {

    RecyclerView getRvListOfartilcs();

    MaterialRefreshLayout getRefresh();

    void initPage();

    View getBottom_menu();

    ImageView getImgHome();

    ImageView getImgBtnFiltre();

    ImageView getImgBtnSearch();

    View getBtnFiltre();

    View getBtnSearch();

    View getBtnStock();

    void setMainArticlePresenter(MainArticlesPresenter mainArticlePresenter);

    TextView getLbCodePanier();

    ImageView getIconChantPanel();

    View getDropDownView();

    View getSearchLayout();

    View getFilterLayout();

    void updateActionButtons();

    EditText getDateDebut();

    EditText getDateFin();

    String getDateD();

    String getDateF();

    View getToDateView();

    TextView getLabelDateFrom();

    String getnum_res();

    View getBtnChantier();

    View getBtnMembre();

    void updateCibleView();

    /**
     * The target type is exposed both as a String and through getTypeCibleInt; setTypeCible
     * changes only the String form.
     */
    String getTypeCible();

    void setTypeCible(String s);

    String getCodeCible();

    String getLibelCible();

    void setCodeCible(String codeMemeber);

    void setLibelCible(String s);

    boolean isFromChantier();

    int getPage_type();

    View getBtnsLayouts();

    MainArticlesPresenter getMainArticlePresenter();

    EditText getRechercheET();

    void stepBackTomainArticles();

    String getTypeDemande();

    /**
     * Boxed Integer return type allows null, which would throw a NullPointerException if a caller
     * unboxed it into an int.
     */
    Integer getTypeCibleInt();
}
