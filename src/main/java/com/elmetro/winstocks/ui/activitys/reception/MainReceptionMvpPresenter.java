/*
 * Operations that reception fragments use to drive their host: opening a reception's details,
 * setting one-part or three-part header titles, returning to the list page and opening the
 * scanner.
 */
package com.elmetro.winstocks.ui.activitys.reception;

import com.elmetro.winstocks.data.network.model.responce.ReceptionsResponce;
import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface MainReceptionMvpPresenter<V extends MainReceptionMvpView> extends MvpPresenter<V> {

    void redirectToDetailsReception(ReceptionsResponce.ReceptionModel receptionModel);

    void setTitleHeader(String title);

    void setTitleHeader(String title1, String title2, String title3);

    void redirectToMain();

    void openIvQrScanner();

}
