/*
 * View contract for the new-request screen; it adds nothing beyond the base MvpView.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.nouvelleDemande;

import com.elmetro.winstocks.ui.base.MvpView;

public interface NouvelleDemandeMvpView extends MvpView {

}
