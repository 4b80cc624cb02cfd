/*
 * Plants Timber's debug tree so that Timber calls are written to logcat.
 */
package com.elmetro.winstocks.utils;

import timber.log.Timber;

public class AppLogger {

    public static void init() {
        Timber.plant(new Timber.DebugTree());
    }
}
