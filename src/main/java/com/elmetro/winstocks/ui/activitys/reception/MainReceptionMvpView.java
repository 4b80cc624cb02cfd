/*
 * Host-side operations the reception presenter calls: swapping the content fragment, setting
 * header titles, showing a network status message and starting the scanner.
 */
package com.elmetro.winstocks.ui.activitys.reception;

import android.support.v4.app.Fragment;

import com.elmetro.winstocks.ui.base.MvpView;

public interface MainReceptionMvpView extends MvpView {

    void setFragment(Fragment fragment);

    void setHeaderTitle(String title1, String title2, String title3);

    void setTitle(String title);

    void setNetworkBarreStatus(String message, boolean connected);

    void redirectToIvQrScanner();
}
