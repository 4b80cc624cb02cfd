/*
 * Declares the calls that the article fragments and header make on the presenter: page changes,
 * header title and counter updates, and redirections to other screens.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles;

import android.support.v4.app.Fragment;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface MainArticlesMvpPresenter<V extends MainArticlesMvpView> extends MvpPresenter<V> {


    /**
     * MainArticlesPresenter passes the boolean to DetailsProductFragment.newInstance as its third
     * argument.
     */
    void changeContainerToDetails(String itemNumber, boolean open_from_panier);
    void openIvQrScanner();

    void redirectToMain();

    void setTitlePage(String title);

    void setTitlePage(String title, String titleheder, String demmandeCount);

    void setDemandeCount(String text);

    void setIconCart(int resId);

    void updateHeaderCounter();

    void updateCurrentPage();

    void changePageFragment(Fragment frag);
    void redirectToMesDemandes();

    void clearBackStack(int from);
    void redirectToPDF(String url_pdf);
}
