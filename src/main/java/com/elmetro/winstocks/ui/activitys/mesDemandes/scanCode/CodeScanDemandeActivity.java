/*
 * Reads a product code, either typed into a text field or scanned by the camera view, and hands it
 * back to the calling activity as a result. onCreate binds the views, attaches the presenter and
 * calls setUp, which starts a single scan through the presenter. onResume and onPause start and
 * stop the camera preview. The manual button and an accepted scan both end in gotoArticleInfo,
 * which returns the field's text.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.scanCode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public class CodeScanDemandeActivity  extends BaseActivity implements CodeScanDemandeMvpView {

    @BindView(R.id.edit_ean)
    protected EditText editEan;
    @BindView(R.id.recherche_btn)
    protected Button searchBtn;
    @BindView(R.id.barcode_scanner)
    protected CompoundBarcodeView barcodeView;
    private Context mContext;
    private CodeScanDemandeMvpPresenter<CodeScanDemandeMvpView> mPresenter;
    private BarcodeFormat format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_scan_demande);
        mContext=this;
        ButterKnife.bind(this);
        mPresenter = new CodeScanDemandePresenter<>();
        mPresenter.onAttach(this);
        setUp();
    }



    @OnClick(R.id.recherche_btn)
    void onEditButtonClick() {
        // Empty input only shows an error on the field and keeps the screen open.
        if(editEan.getText().toString().equals("")){
            editEan.setError("Verifier le format de Code");
        }else {
            // Exactly 13 characters selects EAN_13; any other non-empty length, for example 8 or
            // 12, falls through to EAN_8.
            if (editEan.getText().length() == 13){
                format=BarcodeFormat.EAN_13;
            }
            else format=BarcodeFormat.EAN_8;
            Bundle arguments = new Bundle();
            arguments.putString("ID_PRODUCT", editEan.getText().toString());
            arguments.putString("BARCODE_FORMAT", format.toString());
gotoArticleInfo();
        }
    }


    @Override
    public void setUp() {
        mPresenter.init();
    }

    @Override
    public void onResume() {
        // The camera preview is resumed before the superclass call and paused in onPause, so it
        // runs only while the screen is in the foreground.
        barcodeView.resume();
        super.onResume();

    }

    @Override
    public void onPause() {
        barcodeView.pause();
        super.onPause();

    }
    @Override
    public EditText getEditEan() {
        return editEan;
    }

    @Override
    public Button getSearchBtn() {
        return searchBtn;
    }

    @Override
    public CompoundBarcodeView getBarcodeView() {
        return barcodeView;
    }

    /**
     * The code is read from editEan at call time, so the scan path must fill the field before
     * calling this. It is returned under "CODE_KEY" with RESULT_OK, and the activity then
     * finishes.
     */
    @Override
    public void gotoArticleInfo() {
        Intent data = new Intent();
        data.putExtra("CODE_KEY", getEditEan().getText().toString());
        setResult(RESULT_OK,data);
        this.finish();
    }

}
