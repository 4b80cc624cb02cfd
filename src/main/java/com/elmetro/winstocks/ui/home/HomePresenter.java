/*
 * Home presenter that returns the version text from APIClient, using the attached view's context.
 */
package com.elmetro.winstocks.ui.home;

import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.ui.base.BasePresenter;

public class HomePresenter<V extends HomeMvpView> extends BasePresenter<V> implements HomeMvpPresenter<V> {

    @Override
    public String getversionInfo() {
        // Call only while a view is attached, because getMvpView is null otherwise.
        return APIClient.versionInfo(getMvpView().getContext());
    }
}
