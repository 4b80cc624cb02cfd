/*
 * What the scan presenter needs from its screen: the scanner, the code field and the search
 * button, plus navigation that opens article info, closes the screen, returns a code to the caller
 * or starts another screen.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.scanToAddToCart;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public interface ScanToAddToCartMvpView extends MvpView {


    Button getSearchBtn();

    EditText getEditEan();
    CompoundBarcodeView getBarcodeView();
    void gotoArticleInfo();
    void finishActivity();

    MainArticlesPresenter getMainArticlesPresenter();
    void setMainPresenter(MainArticlesPresenter mainArticlesPresenter);

    void redirectToMesArticle(String code);

    void redirectToPage(Intent intent);

}
