package com.elmetro.winstocks.ui.activitys.articleInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetro.winstocks.ui.base.MvpView;

/**
 * View contract of the article sheet: the presenter fills the widgets directly.
 */
public interface ArticleInfoMvpView extends MvpView {

    /**
     * Shown when an article was found.
     */
    View getResultView();

    /**
     * Shown when no article matched the code.
     */
    View getNoResalt();

    ImageView getIv_img_product();

    TextView getArticleLabel();

    TextView getTv_conform_non();

    /**
     * Receives one DetailsInfoLine per label/value row.
     */
    LinearLayout getListItems();

    /**
     * Anchor of the actions popup menu.
     */
    View getMenuBtn();
}
