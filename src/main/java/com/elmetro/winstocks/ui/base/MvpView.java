/*
 * Operations every screen offers its presenter: a loading indicator, messages and a Context.
 */
package com.elmetro.winstocks.ui.base;

import android.content.Context;
import android.support.annotation.StringRes;

public interface MvpView {

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showMessage(@StringRes int resId);

    Context getContext();
}
