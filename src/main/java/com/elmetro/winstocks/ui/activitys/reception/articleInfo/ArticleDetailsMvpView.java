/*
 * Declares what the article details presenter needs from its view: the code to load, the widgets
 * it fills, and access to the reception and category presenters.
 */
package com.elmetro.winstocks.ui.activitys.reception.articleInfo;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionPresenter;
import com.elmetro.winstocks.ui.base.MvpView;

public interface ArticleDetailsMvpView extends MvpView {

    LinearLayout getListItems();

    String getCode();

    TextView getTxtDis();

    ImageView getImgProd();

    void setMainReceptionPresenter(MainReceptionPresenter mainReceptionPresenter);

    MainCategoryPresenter getMainCategoryPresenter();
}
