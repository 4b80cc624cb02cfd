/*
 * On process start, runs base setup, then initialises the logger and the preferences helper with
 * this application.
 */
package com.elmetro.winstocks;

import android.app.Application;

import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.utils.AppLogger;

public class WinStoxMvpApp extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.init();
        AppPreferencesHelper.init(this);
    }

}
