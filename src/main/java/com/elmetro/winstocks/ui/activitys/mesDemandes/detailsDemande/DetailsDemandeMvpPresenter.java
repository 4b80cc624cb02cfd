/*
 * Declares what the detail fragment calls on its presenter: initial setup, filling from a
 * DemandeModel, panel switching by index, term search, redirectToInfoArticle with a reference, and
 * two slide handlers.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.detailsDemande;

import android.view.View;

import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface DetailsDemandeMvpPresenter<V extends DetailsDemandeMvpView> extends MvpPresenter<V> {
    void init();

    void getInfoData(DemandeResponse.DemandeModel demande);

    void onTabSelected(int position);

    void showDropBar(int position, int position2);

    void redirectToInfoArticle(String reference);

    void SearchByTerm(String term);

    void onSlideViewButtonClick(View v);

    void onSlideSerashView(View v);
}
