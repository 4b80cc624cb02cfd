/*
 * Lets a presenter reach the details screen's views, the selected category position and the shared
 * MainCategoryPresenter, so the list, search and refresh logic can work through the view.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public interface CategorieDetailsMvpView extends MvpView {

    RecyclerView getSousRecyclerView();

    View getBtnSearch();

    View getBtnIvQr();

    ImageView getImgBtnSearch();

    RelativeLayout getDropDownView();

    /**
     * In CategorieDetailsFragment this is the "position" argument, or -1 when none was given.
     */
    int getSelectedPosition();

    /**
     * The fragment's onResume uses this presenter, so it has to be set before the fragment
     * resumes.
     */
    void setMainPresenter(MainCategoryPresenter mainPresenter);

    MainCategoryPresenter getMainPresenter();

    MaterialRefreshLayout getRefresh();

    EditText getRechercheET();
}
