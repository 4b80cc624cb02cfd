/*
 * Fills the info card once the view is attached. init delegates to fillList, which picks a branch
 * by the view's type string. It puts the identifier in the header text, sets the matching icon,
 * and appends labelled InLineItemView rows to the list container. Personnel and site data are read
 * from the view's getters.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.ficheInfo;

import android.view.View;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.ui.views.InLineItemView;

public class FicheInfoPresenter<V extends FicheInfoMvpView> extends BasePresenter<V> implements FicheInfoMvpPresenter<V> {

    @Override
    public void init() {
        fillList();
    }

    private void fillList() {
        // Compares against the exact strings the fragment assigns, so an empty type adds no rows
        // and leaves the header untouched.
        if(getMvpView().getType().equals("Personnel")){

            getMvpView().getTxtMat().setText(getMvpView().getPersonnelData().getMATRICULE());
            getMvpView().getImgCible().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_personne));
            addItemToList(new InLineItemView(getMvpView().getContext(),null,"item","Name : "+getMvpView().getPersonnelData().getNOM()));
            addItemToList(new InLineItemView(getMvpView().getContext(),null,"item","Prenom : "+getMvpView().getPersonnelData().getPRENOM()));
            addItemToList(new InLineItemView(getMvpView().getContext(),null,"item","Désignation agence : "+getMvpView().getPersonnelData().getLib_agence()));
            // The "list" kind takes a title followed by four detail lines, here the personal
            // protective equipment sizes.
            addItemToList(new InLineItemView(getMvpView().getContext(),null,"list","Equipement de Protection Individuelle",
                    "Taille des mains : "+getMvpView().getPersonnelData().getMain(),
                    "Taille des pieds : "+getMvpView().getPersonnelData().getPied(),
                    "Haut du corps : "+getMvpView().getPersonnelData().getHaut_du_corps(),
                    "Bas du corps : "+getMvpView().getPersonnelData().getBas_du_corps()
            ));


        }else if(getMvpView().getType().equals("Chantier")){

            getMvpView().getTxtMat().setText(getMvpView().getChantierData().getCodechantier());
            getMvpView().getImgCible().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_chantier_bleu));
            addItemToList(new InLineItemView(getMvpView().getContext(),null,"item","Désignation : "+getMvpView().getChantierData().getDesignation()));
            addItemToList(new InLineItemView(getMvpView().getContext(),null,"item","Adresse : "+getMvpView().getChantierData().getAdresse1()));
            // The "double" kind shows two values side by side, postal code and city, on one row.
            addItemToList(new InLineItemView(getMvpView().getContext(),null,"double","CP : "+getMvpView().getChantierData().getCode_postal(),"Ville : "+getMvpView().getChantierData().getVille()));
            addItemToList(new InLineItemView(getMvpView().getContext(),null,"item","Agence responsable : "+getMvpView().getChantierData().getAgence_responsable()));
            addItemToList(new InLineItemView(getMvpView().getContext(),null,"item","Nom et prénom du RA : "+getMvpView().getChantierData().getNom_RA()));
            addItemToList(new InLineItemView(getMvpView().getContext(),null,"item","Nom et prénom du RC : "+getMvpView().getChantierData().getNom_RC()));
            addItemToList(new InLineItemView(getMvpView().getContext(),null,"item","Télephone : "+getMvpView().getChantierData().getTelephone()));

        }
    }

    /**
     * Rows are appended in call order and nothing is cleared first, so calling init twice shows
     * every row twice.
     */
    private void addItemToList(View view){
        getMvpView().getListItem().addView(view);
    }

}
