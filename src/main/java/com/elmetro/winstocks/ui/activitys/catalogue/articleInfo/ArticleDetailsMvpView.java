/*
 * Everything the detail presenter reads from or writes into its screen: bound views, the article
 * code and the home-navigation presenter.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.articleInfo;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetro.winstocks.data.network.model.responce.SousfamilleResponce;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.MvpView;

public interface ArticleDetailsMvpView extends MvpView {
    LinearLayout getListItems();

    String getCode();

    TextView getTxtDis();

    ImageView getImgProd();

    void setMainCategoryPresenter(MainCategoryPresenter mainCategoryPresenter);

    MainCategoryPresenter getMainCategoryPresenter();

    /**
     * Null for an article sheet; set only for a sub-family sheet.
     */
    SousfamilleResponce.SousFamilles getSousFamilles();
}
