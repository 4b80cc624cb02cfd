/*
 * Presenter contract for the new-request screen, adding one init hook to the base presenter
 * operations.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.nouvelleDemande;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface NouvelleDemandeMvpPresenter<V extends NouvelleDemandeMvpView> extends MvpPresenter<V> {

    void init();
}
