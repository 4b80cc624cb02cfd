package com.elmetro.winstocks.ui.home;

import com.elmetro.winstocks.ui.base.MvpPresenter;

/**
 * Presenter contract for the home screen, adding the version text it displays.
 */
public interface HomeMvpPresenter<V extends HomeMvpView> extends MvpPresenter<V> {

    //On utilisera cette méthode pour mettre à jour la version dans home activity
    String getversionInfo();

}
