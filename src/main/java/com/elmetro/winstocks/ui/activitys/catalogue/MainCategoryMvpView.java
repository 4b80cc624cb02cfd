/*
 * Callbacks the catalogue presenter makes on its screen: starting activities, showing a page
 * fragment, setting header titles, refreshing the counter and popping back to the first page.
 */
package com.elmetro.winstocks.ui.activitys.catalogue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elmetro.winstocks.ui.base.MvpView;

public interface MainCategoryMvpView extends MvpView {
    void redirectToMesArticles();
    void redirectToPage(Intent intent);
    void redirectToIvQrScanner();
    void setTitlePage(String title);
    void setTitlePage(String title, String status);
    void setFragment(Fragment fragment);
    FragmentManager getSupportFManager();
    void updateCounter();
    void gotoFirstPage();

}
