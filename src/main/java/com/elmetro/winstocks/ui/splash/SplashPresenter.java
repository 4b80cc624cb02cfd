/*
 * Supplies the splash screen's version label and, after a one-second delay, tells the view to open
 * login. The label is read from properties through Tools using the view's context, so the view
 * must be attached first.
 */
package com.elmetro.winstocks.ui.splash;

import android.os.Handler;
import android.util.Log;

import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.utils.Tools;

import java.io.IOException;

public class SplashPresenter<V extends SplashMvpView> extends BasePresenter<V> implements SplashMvpPresenter<V> {


    @Override
    public void cheekData() {


        // The Handler posts to the calling thread's looper and runs the move to login 1000 ms
        // later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                getMvpView().openLoginActivity();
            }
        }, 1000);

    }

    @Override
    public String getversionInfo() {
        String versionInfo ="";
        try {
            // For example, a VERSION_NAME of 1.2 gives V1.2 followed by two spaces and
            // VERSION_DATE; on IOException an empty string is returned.
            versionInfo ="V"+Tools.getProperty("VERSION_NAME", getMvpView().getContext())+"  "+ Tools.getProperty("VERSION_DATE", getMvpView().getContext());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
        return versionInfo;
    }
}
