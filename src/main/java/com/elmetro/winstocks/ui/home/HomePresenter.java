package com.elmetro.winstocks.ui.home;

import android.util.Log;

import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.utils.Tools;

import java.io.IOException;

public class HomePresenter<V extends HomeMvpView> extends BasePresenter<V> implements HomeMvpPresenter<V> {

    @Override
    public String getversionInfo() {
        String versionInfo = "";
        try {
            versionInfo = "V" + Tools.getProperty("VERSION_NAME", getMvpView().getContext()) + "  " + Tools.getProperty("VERSION_DATE", getMvpView().getContext());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
        return versionInfo;
    }
}
