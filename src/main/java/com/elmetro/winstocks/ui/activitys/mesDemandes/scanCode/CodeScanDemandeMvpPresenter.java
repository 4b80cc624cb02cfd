/*
 * Presenter contract for the code-scan screen, adding an init step that the activity calls from
 * setUp.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.scanCode;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface CodeScanDemandeMvpPresenter<V extends CodeScanDemandeMvpView> extends MvpPresenter<V> {
    void init();

}
