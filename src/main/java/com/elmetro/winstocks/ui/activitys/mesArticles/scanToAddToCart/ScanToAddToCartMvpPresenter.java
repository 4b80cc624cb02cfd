/*
 * Actions the scan screen's presenter offers: starting the scanner, showing the cart type choice
 * for a found article, and looking up a typed code.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.scanToAddToCart;

import com.elmetro.winstocks.data.network.model.responce.MesArticlesResponce;
import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface ScanToAddToCartMvpPresenter<V extends ScanToAddToCartMvpView> extends MvpPresenter<V> {

    void init();

    void dialogType(MesArticlesResponce mesArticlesResponce);

    void rechercheWithTxt();
}
