/*
 * Lists what a presenter for a DemandesMvpView must offer: search, filtering by status or type,
 * sliding views, refresh and sorting. loadData combines status, type, wilaya and search terms in
 * one call.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.demandes;

import android.view.View;

import com.elmetro.winstocks.ui.base.MvpPresenter;

/**
 * <h2>Demande interface</h2>
 */
public interface DemandesMvpPresenter<V extends DemandesMvpView> extends MvpPresenter<V>{

    void init();
    void SearchByTerm(String term);
    void onSlideViewButtonClick(final View view, String type);
    void slideUp(View v);
    void slideDown(View v);
    void onNoFilterButtonClick();
    void onMutationFilterButtonClick();
    void onReservationFilterButtonClick();
    void onRetourFilterButtonClick();
    void filterListByStatus(int status);
    void filterListByType(int type);
    void refreshList();
    void loadData(int status, String type, String wilaya, String searchTerms);
    void performSort(int sortBy);
}
