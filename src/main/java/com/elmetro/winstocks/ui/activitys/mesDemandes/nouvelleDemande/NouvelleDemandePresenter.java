/*
 * Presenter for the new-request screen; its init body is empty, so the fragment's setUp call
 * currently triggers no work here.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.nouvelleDemande;

import com.elmetro.winstocks.ui.base.BasePresenter;

public class NouvelleDemandePresenter<V extends NouvelleDemandeMvpView>
        extends BasePresenter<V>
        implements NouvelleDemandeMvpPresenter<V> {

    @Override
    public void init() {

    }
}
