/*
 * Splash screen callbacks: open login or home, check for update.
 */
package com.elmetro.winstocks.ui.splash;

import com.elmetro.winstocks.ui.base.MvpView;

public interface SplashMvpView extends MvpView {
    public void openLoginActivity();
    public void openMainActivity();

    void cheekUpdate();



}
