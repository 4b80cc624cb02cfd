/*
 * Declares the actions a presenter attached to a PanierArticleMvpView must provide: saving and
 * sending the cart, changing dates, navigating to other lists, searching and setting a target
 * through sendCible. It holds no logic, so behaviour and call order come from implementations.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.reservation;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface PanierArticleMvpPresenter<V extends PanierArticleMvpView>  extends MvpPresenter<V> {
    void onTabSelected(int i);

    void verifyCurrentData();

    void saveCart();

    void sendCart();

    void sendDate();

    void changeDateDebut();

    void changeDateFin();

    void navToListChantiers();

    void navToListMembers();

    void sendCible(String codeCible, String typeCible, String libelCible, String typeDemande);

    void initRecycler();

    void navToListArticles();

    void navToListCatalogues();

    void navToListDepots();

    void SearchByTerm(String s);

    void redirectToInfoArticle(String s);

    void redirectToMesDemandes();

    void showDropBar(int i1, int i2);

    void removeBtnPressed();
}
