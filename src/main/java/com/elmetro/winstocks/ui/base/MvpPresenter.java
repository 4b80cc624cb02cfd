/*
 * Presenter lifecycle: onAttach binds a view and onDetach releases it.
 */
package com.elmetro.winstocks.ui.base;

public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);

    void onDetach();
}
