/*
 * Declares the presenter actions for the reception screen. The fragment drives init, the slide
 * toggle tagged with a filterType, the filter choices, SearchByTerm and performSort with types 1
 * to 3.
 */
package com.elmetro.winstocks.ui.activitys.reception.reception;

import android.view.View;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface ReceptionMvpPresenter<V extends ReceptionMvpView> extends MvpPresenter<V> {

    public void init();

    void onSlideViewButtonClick(View view, String filterType);
    void slideUp(View view);
    void slideDown(View view);


    void onNoFilterButtonClick();

    void onMutationFilterButtonClick();

    void onReservationFilterButtonClick();

    void onRetourFilterButtonClick();

    void SearchByTerm(String term);

    void performSort(int type);
}
