/*
 * View contract driven by the scan presenter: it exposes the code field, the search button and the
 * scanner view, plus a way to return the read code.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.scanCode;

import android.widget.Button;
import android.widget.EditText;

import com.elmetro.winstocks.ui.base.MvpView;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public interface CodeScanDemandeMvpView extends MvpView {

    EditText getEditEan();

    Button getSearchBtn();

    CompoundBarcodeView getBarcodeView();

    void gotoArticleInfo();
}
