/*
 * Actions that catalogue pages ask of their presenter: opening other screens, changing the visible
 * page, setting the header title, refreshing the counter and going back to the first page.
 */
package com.elmetro.winstocks.ui.activitys.catalogue;

import android.support.v4.app.Fragment;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface MainCategoryMvpPresenter <V extends MainCategoryMvpView> extends MvpPresenter<V> {
    void redirectToMesArticle();
    void redirectToMesDemandes();
    void navToListArticle();
    void openIvQrScanner();
    void setTitlePage(String title);
    void setTitlePage(String title, String status);
    void navToDetailsCategory(String title, int id);
    void changePageFragment(Fragment fragment);
    void redirectToMain();
    void redirectToPDF(String pdfUrl);
    void updateCounter();
    void gotoFirstPage();
}
