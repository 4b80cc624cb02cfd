/*
 * Declares what the info-card presenter may read from its fragment. That covers the shared main
 * presenter, the container and header views, the detected type and the typed data.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.ficheInfo;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmetro.winstocks.data.network.model.responce.ChantierResponse;
import com.elmetro.winstocks.data.network.model.responce.PersonnelResponse;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.MvpView;

public interface FicheInfoMvpView  extends MvpView {

    void setMainPresenter(MainCategoryPresenter mainCategoryPresenter );

    MainCategoryPresenter getMainPresenter();

    public LinearLayout getListItem() ;

    public TextView getTxtMat();

    public ImageView getImgCible() ;
    /**
     * Returns "Personnel", "Chantier" or an empty string; only the first two produce content.
     */
    public String getType();
    public Object getModel();
    /**
     * Only one of these two is non-null, matching getType; the other stays null.
     */
    public PersonnelResponse.PersonnelData getPersonnelData() ;
    public ChantierResponse.ChantierData getChantierData() ;

}
