/*
 * Sends the requests screen to other screens for its view. Each method either builds a fragment
 * and hands it to the view's setFragment, or builds an Intent and hands it to redirectToPage. The
 * list and detail fragments it creates get this presenter through a setter, so they can call back
 * into it for titles and further navigation. The arguments Bundle set here replaces any arguments
 * that newInstance may already have set. The Intent variants copy request fields into extras for
 * the activity they open.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.ArticlesHeaderFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.details.DetailsProductFragment;
import com.elmetro.winstocks.ui.activitys.mesDemandes.demandes.DemandesFragment;
import com.elmetro.winstocks.ui.activitys.mesDemandes.detailsDemande.DetailsDemandeFragment;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.utils.Constants;

public class MainDemandePresenter<V extends MainDemandMvpView> extends BasePresenter<V>
        implements MainDemandMvpPresenter<V> {


    @Override
    public void redirectToDetailsDemande(DemandeResponse.DemandeModel demande) {
        // The detail fragment needs this presenter to change the header title and to open further
        // pages from the details.
        DetailsDemandeFragment detailsDemandeFragment = DetailsDemandeFragment.newInstance(demande);
        detailsDemandeFragment.setMainDemandMvpPresenter(this);
        Bundle args = new Bundle();
        args.putString("TITLE", demande.getNumero_demande());
        args.putString("TYPE", demande.getType_demande());
        // The whole request model travels in the arguments as well as its number, type and status.
        // This only compiles because DemandeModel is Serializable.
        args.putSerializable("DEMANDE", demande);
        args.putString("STATUS", demande.getSatut_demande());
        detailsDemandeFragment.setArguments(args);
        getMvpView().setFragment(detailsDemandeFragment);

    }

    @Override
    public void redirectToMain() {
        // The list screen starts with an empty Bundle, so it reads nothing from its arguments.
        DemandesFragment demandesFragment = new DemandesFragment();
        demandesFragment.setMainDemandMvpPresenter(this);
        Bundle args = new Bundle();
        demandesFragment.setArguments(args);
        getMvpView().setFragment(demandesFragment);
    }

    @Override
    public void setTitle(String title, String type, String code) {
        getMvpView().setHeaderTitle(title, type, code);
    }

    @Override
    public void openIvQrScanner() {
        getMvpView().redirectToIvQrScanner();
    }

    @Override
    public void redirectToInfoArticle(String id) {
        // "demande" is passed both to newInstance and as FROM, so the article page knows it was
        // opened from a request.
        Fragment fragment = DetailsProductFragment.newInstance(id, "demande",false);
        Bundle args = new Bundle();
        args.putString("TITLE", "Fiche article");
        args.putString("FROM", "demande");
        args.putString("CODE", id);
        fragment.setArguments(args);
        getMvpView().setFragment(fragment);
    }

    @Override
    public void redirectToBluePanier(DemandeResponse.DemandeModel demandeModel) {
        // The view's context is the launch context, so the view must be attached when this runs.
        Intent intent = new Intent(getMvpView().getContext(), MainCategoryActivity.class);
        // PAGE_ID picks which page MainCategoryActivity shows. The remaining extras copy the
        // request's number, target and date range.
        intent.putExtra("PAGE_ID", MainCategoryActivity.ID_DETAILS_DEMANDE_CATALOG);
        intent.putExtra( "num_demande", demandeModel.getNumero_demande());
        intent.putExtra( "num_cible", demandeModel.getCode_cible());
        intent.putExtra( "type_demande", demandeModel.getType_demande());
        intent.putExtra( "type_cible", demandeModel.getType_cible());
        intent.putExtra( "libel_cible", demandeModel.getDesignation_cible());
        intent.putExtra("date_debut", demandeModel.getDate_debut());
        intent.putExtra("date_fin", demandeModel.getDate_retour_prevu());
        intent.putExtra("from","demande");
        getMvpView().redirectToPage(intent);
    }

    @Override
    public void redirectToGreenPanier(DemandeResponse.DemandeModel demandeModel) {
        Intent intent = new Intent(getMvpView().getContext(), MainArticlesActivity.class);
        intent.putExtra("PAGE_ID", MainArticlesActivity.ID_DETAILS_DEMANDE);
        // Unlike the extras, the edit mode goes through a static field. It stays set until
        // something else overwrites it.
        MainArticlesActivity.FLAG_EDIT_MODE = Constants.RESERVATION_CREATION_EDIT_MODE;
        // The header counts this request's lines as soon as it is created, so it needs the number first.
        ArticlesHeaderFragment.num_res = demandeModel.getNumero_demande();
        intent.putExtra("from","demande");
        getMvpView().redirectToPage(intent);
    }

}
