/*
 * Declares what the presenter asks of the hosting activity: swapping pages, updating the header
 * and starting other screens.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.elmetro.winstocks.ui.base.MvpView;

public interface MainArticlesMvpView extends MvpView {

    void setFragment(Fragment fragment);

    Fragment getCurrentFragment();

    void redirectToIvQrScanner();

    void setHeaderTitle(String title);

    void updateHeaderCounter();

    void redirectToPage(Intent intent);

    void clearBackStack(int from);

    /**
     * The activity passes the third argument to the header's setTitle before the second one.
     */
    void setHeaderTitle(String title, String titleheder, String demmandeCount);

    void setTxtCountDemmande(String text);

    void setIconCart(int resId);
}
