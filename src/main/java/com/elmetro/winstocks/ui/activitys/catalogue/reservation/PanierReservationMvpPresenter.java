/*
 * Declares the operations the reservation screen's view calls on its presenter: list setup,
 * search, tab and drop-down handling, navigation, date changes, and the actions on the cart and
 * the target.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.reservation;

import android.os.Bundle;

import com.elmetro.winstocks.ui.base.MvpPresenter;

/**
 * The type bound restricts this presenter to views that implement PanierReservationMvpView.
 */
public interface PanierReservationMvpPresenter<V extends PanierReservationMvpView> extends MvpPresenter<V> {
    void initRecycler();

    //Search
    void SearchByTerm(String term);

    void setCibleData(Bundle savedState);
    void showDropBar(int page_type,int to_page);
    void onTabSelected(int type);
    void redirectToInfoArticle(String code);
    void saveCart();



    void navToListCatalogues();
    void navToListChantiers();
    void navToListMemebers();
    void navToListArticles();
    void changeDateDebut();
    void changeDateFin();
    void sendDate();
    void sendCart();
    void removeBtnPressed();
    void saveCartIntoList();
    void redirectToMesDemandes();

    void sendCible(String codeCible, String libelCible, String typeCible, String panelTitleTxt);
}
