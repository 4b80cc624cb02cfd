/*
 * Operations the details screen calls on its presenter: setup, sliding the drop-down panel,
 * handling a scanned code, adding a memo, saving, and searching by term.
 */
package com.elmetro.winstocks.ui.activitys.reception.detailsReception;

import android.view.View;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface DetailsReceptionMvpPresenter<V extends DetailsReceptionMvpView> extends MvpPresenter<V> {

    void init();

    void slideDown(View linearLayout);

    void slideUp(View linearLayout);

    /**
     * The fragment calls this with its search tag from both the search button and the search
     * confirmation button.
     */
    void onSlideViewButtonClick(View view, String action);


    void handelActinClick(String data);

    void ajouterMemo();

    void saveListToWS();

    void saveMouvment();

    void SearchByTerm(String term);

}
