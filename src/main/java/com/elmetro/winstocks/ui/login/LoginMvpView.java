/*
 * Screen callbacks the login presenter needs: open home, read remember-me.
 */
package com.elmetro.winstocks.ui.login;

import android.widget.CheckBox;

import com.elmetro.winstocks.ui.base.MvpView;

public interface LoginMvpView extends MvpView {

    public void openMainActivity();

    CheckBox getRememberMeCB();
}
