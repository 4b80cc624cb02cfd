/*
 * Base of the app's activities. It provides the MvpView calls (loading dialog, toasts and context)
 * and watches connectivity while the activity is resumed. The receiver is registered in onResume
 * and unregistered in onPause. On each change, and once after every resume, reportNetworkStatus
 * works out the connected state and hands it to setNetworkBarreStatus, which subclasses can
 * override.
 */
package com.elmetro.winstocks.ui.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    /**
     * Created by the first showLoading and reused after that; null before then.
     */
    private Dialog mLoadingDialog;

    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered on registering repeats the state reported from onResume.
            if (isInitialStickyBroadcast()) {
                return;
            }
            NetworkInfo info = getActiveNetworkInfo();
            // Any active network other than wifi, including no network at all, is reported as
            // mobile_data.
            boolean isWifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
            reportNetworkStatus(isWifi ? "wifi" : "mobile_data");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Posted so that it runs after the subclasses' onResume has reset their banner flags.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Both types receive the same current state, read from the active network, so a
                // handler keyed by type gets one call for each.
                reportNetworkStatus("wifi");
                reportNetworkStatus("mobile_data");
            }
        });
    }

    @Override
    protected void onPause() {
        // Mirrors the registration in onResume; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(mNetworkReceiver);
        super.onPause();
    }

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    private void reportNetworkStatus(String networkType) {
        NetworkInfo info = getActiveNetworkInfo();
        boolean isConnected = info != null && info.isConnected();
        String message = isConnected ? "Connexion rétablie" : "Pas de connexion internet";
        setNetworkBarreStatus(message, isConnected, networkType);
    }

    /**
     * Does nothing here; subclasses override it to react to the connection state.
     */
    public void setNetworkBarreStatus(String message, boolean isConnected, String networkType) {
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so back presses do not close it and it stays until hideLoading
            // dismisses it.
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(@StringRes int resId) {
        showMessage(getString(resId));
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * This class never calls it. The subclasses shown call it at the end of onCreate, after
     * finding their views.
     */
    protected abstract void setUp();
}
