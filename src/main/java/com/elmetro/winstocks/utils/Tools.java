/*
 * App utilities: a property lookup backed by a lazily loaded assets file, the base URL, a camera
 * permission request and vibration.
 */
package com.elmetro.winstocks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Tools {

    private static final int REQUEST_PERMISSIONS = 1;

    /**
     * Loaded by the first lookup that reaches the file and then kept. A failed load leaves it
     * null, so the next call tries again.
     */
    private static Properties mProperties;

    /**
     * Reads a value of assets/app.properties. A Java system property of the same name takes
     * precedence, which lets tests point the app at another server.
     */
    public static String getProperty(String key, Context context) throws IOException {
        String value = System.getProperty(key);
        if (value != null) {
            return value;
        }
        if (mProperties == null) {
            Properties properties = new Properties();
            try (InputStream inputStream = context.getAssets().open("app.properties")) {
                properties.load(inputStream);
            }
            mProperties = properties;
        }
        // Returns null when the key is missing from the file.
        return mProperties.getProperty(key);
    }

    public static String getBaseUrl(Context context) {
        try {
            return getProperty("BASE_URL", context);
        } catch (IOException e) {
            // An unreadable file gives an empty base URL instead of an exception.
            return "";
        }
    }

    public static void cheekPermession(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Asks only when the permission is not yet granted. The answer comes back to the
            // activity's onRequestPermissionsResult with request code 1.
            ActivityCompat.requestPermissions(activity,
                    new String[]{android.Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
        }
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(millis);
    }
}
