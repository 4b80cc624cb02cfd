/*
 * Splash presenter contract: delayed move to login, and the version label.
 */
package com.elmetro.winstocks.ui.splash;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface SplashMvpPresenter<V extends SplashMvpView> extends MvpPresenter<V> {

    public void cheekData();
    String getversionInfo();


}
