/*
 * Declares the one call the perimeter screen needs, which builds and fills its list.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.monPerimetre;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface MonPerimetreMvpPresenter<V extends MonPerimetreMvpView> extends MvpPresenter<V> {
    void initRecycler();
}
