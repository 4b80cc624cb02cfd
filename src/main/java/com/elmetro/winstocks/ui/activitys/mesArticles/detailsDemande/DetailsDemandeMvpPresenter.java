/*
 * Declares what the details screen's presenter must offer its view: search by term, cart save and
 * send, date changes, navigation to several lists, tab selection and drop-down handling.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.detailsDemande;

import com.elmetro.winstocks.ui.base.MvpPresenter;

/**
 * The bound on V ties the presenter to views of type DetailsDemandeMvpView.
 */
public interface DetailsDemandeMvpPresenter<V extends DetailsDemandeMvpView>  extends MvpPresenter<V>{

    public  void redirectToInfoArticle(String codeArticle);

    /**
     * The target is passed as type, code, label and num_res, all as separate strings.
     */
    public void sendCible(String typeCible,String codeCible,String libelCible,String num_res);

    public void SearchByTerm(String term);

    public  void removeBtnPressed();

    public  void saveCart();

    public  void sendDate();

    public void  changeDateDebut();

    public  void changeDateFin();

    public  void navToListChantiers();

    public  void navToListMembers();

    public  void navToListArticles();


    public  void navToListDepots();

    public  void navToListCatalogues();

    public  void onTabSelected(int resId);

    public void  sendCart();

    public void initRecycler();

    public void redirectToMesDemandes();

    /**
     * Takes the id of the pressed button and an int for the previously shown drop-down.
     */
    void showDropBar(int btnId, int oldDrop);
    void verifyCurrentData();
}
