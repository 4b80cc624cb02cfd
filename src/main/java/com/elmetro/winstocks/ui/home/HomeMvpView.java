/*
 * Navigation actions that HomeActivity provides for each home menu entry.
 */
package com.elmetro.winstocks.ui.home;

import com.elmetro.winstocks.ui.base.MvpView;

public interface HomeMvpView extends MvpView {
    void gotoDemandesActivity();
    void gotoReceptionActivity();
    void gotoArticlesActivity();
    void gotoCatalogueActivity();
    void gotoCodeScan();
}
