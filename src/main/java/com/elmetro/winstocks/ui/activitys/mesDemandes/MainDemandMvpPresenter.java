/*
 * Lists the actions the demand screens ask of their presenter: opening article, demand and cart
 * pages, the scanner and the main page, and setting the header title.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes;

import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface MainDemandMvpPresenter<V extends MainDemandMvpView> extends MvpPresenter<V> {
    void redirectToInfoArticle(String cmdRef);
    void redirectToDetailsDemande(DemandeResponse.DemandeModel demandeModel);
    void redirectToGreenPanier(DemandeResponse.DemandeModel demandeModel);
    void redirectToBluePanier(DemandeResponse.DemandeModel demandeModel);
    void redirectToMain();
    void openIvQrScanner();
    void setTitle(String title,String type,String status);
}
