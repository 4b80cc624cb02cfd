/*
 * Holds the attached view between onAttach and onDetach. getMvpView returns null before attaching
 * and after detaching.
 */
package com.elmetro.winstocks.ui.base;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V mMvpView;

    @Override
    public void onAttach(V mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void onDetach() {
        mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }
}
