/*
 * Screen that runs a live barcode scanner and a text field for typing a code, and hands both to a
 * presenter that looks the article up and adds it to a cart. onCreate inflates the layout, binds
 * the views, attaches the presenter and then calls setUp, which starts scanning. The views must be
 * bound first because the presenter reaches them through the getters here. The camera preview
 * follows the activity lifecycle through onResume and onPause.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.scanToAddToCart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.activitys.articleInfo.ArticleInfoActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesPresenter;
import com.elmetro.winstocks.ui.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public class ScanToAddToCartActivity extends BaseActivity implements ScanToAddToCartMvpView {


    @BindView(R.id.barcode_scanner)
    protected CompoundBarcodeView barcodeView;
    @BindView(R.id.edit_ean)
    protected EditText editEan;
    @BindView(R.id.recherche_btn)
    protected Button searchBtn;

    private ScanToAddToCartPresenter<ScanToAddToCartMvpView> mPresenter;

    private Context mContext;
   private BarcodeFormat format;

    MainArticlesPresenter mainArticlesPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_to_add_to_cart);

        mContext =this;
        // Binding must happen after setContentView and before setUp, or the presenter would get
        // null views.
        ButterKnife.bind(this);
        mPresenter = new ScanToAddToCartPresenter<>();
        mPresenter.onAttach(this);

        setUp();
    }
    @OnClick(R.id.recherche_btn)
    void onEditButtonClick() {

        // Pressing the search button looks up the typed code instead of a scanned one.
        mPresenter.rechercheWithTxt();

    }

    @Override
    public void setUp() {
        mPresenter.init();
    }


    @Override
    public EditText getEditEan() {
        return editEan;
    }

    @Override
    public void onResume() {
        // Starts the camera preview again when the screen comes back to the front; onPause stops
        // it.
        barcodeView.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        barcodeView.pause();
        super.onPause();
    }

    @Override
    public Button getSearchBtn() {
        return searchBtn;
    }


    @Override
    public CompoundBarcodeView getBarcodeView() {
        return barcodeView;
    }

    @Override
    public void gotoArticleInfo() {
        Intent intent = new Intent(getContext(),ArticleInfoActivity.class);
        intent.putExtra("CODE_KEY",getEditEan().getText().toString());
        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public MainArticlesPresenter getMainArticlesPresenter() {
        // Null until setMainPresenter is called.
        return mainArticlesPresenter;
    }

    @Override
    public void setMainPresenter(MainArticlesPresenter mainArticlesPresenter) {
        this.mainArticlesPresenter = mainArticlesPresenter;
    }

    @Override
    public void redirectToMesArticle(String code) {
        // Returns the code to the screen that started this one with RESULT_OK under the key
        // "result", then closes.
        Intent intent = new Intent();
        intent.putExtra("result", code);
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public  void redirectToPage(Intent intent){
        startActivity(intent);
    }


}
