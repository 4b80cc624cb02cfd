/*
 * Lets the info-card view trigger filling once, through init.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.ficheInfo;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface FicheInfoMvpPresenter<V extends FicheInfoMvpView> extends MvpPresenter<V>{
    public void init() ;
}
