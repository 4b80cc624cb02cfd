/*
 * Lists what the details presenter may ask of its fragment: the selected sub-family, the widgets
 * it drives (article list, search button and icon, drop-down, search field, refresh layout) and
 * the shared MainCategoryPresenter. That presenter is injected through setMainPresenter and read
 * back through getMainPresenter.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.sousCategorieDetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elmetro.winstocks.data.network.model.responce.SousfamilleResponce;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.cjj.MaterialRefreshLayout;

public interface SousCategorieDetailsMvpView extends MvpView {

    SousfamilleResponce.SousFamilles getSousFamilles();
    RecyclerView getRvListOfartilcs();
    View getBtnSearch();
    ImageView getImgBtnSearch();
    RelativeLayout getDropDownView();
    void setMainPresenter(MainCategoryPresenter presenter);
    MainCategoryPresenter getMainPresenter();

    MaterialRefreshLayout getRefresh();

    EditText getRechercheET();
}
