/*
 * Lists the operations the demand activity offers its presenter: set the header title, swap panes,
 * open the scanner or start a page.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.elmetro.winstocks.ui.base.MvpView;

public interface MainDemandMvpView extends MvpView {
    void setHeaderTitle(String title,String type,String status);
    void setFragment(Fragment fragment);
    void redirectToIvQrScanner();

    void redirectToPage(Intent data);
}
