/*
 * Base of the app's fragments. The MvpView calls are forwarded to the host activity, which must be
 * a BaseActivity, and setUp(view) runs once the fragment's view exists.
 */
package com.elmetro.winstocks.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment implements MvpView {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view is created, so subclasses can find their child views inside setUp.
        setUp(view);
    }

    // Replies can arrive after the fragment has left its activity, so a missing host is skipped.
    @Override
    public void showLoading() {
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.hideLoading();
        }
    }

    @Override
    public void showMessage(String message) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showMessage(message);
        }
    }

    @Override
    public void showMessage(@StringRes int resId) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showMessage(resId);
        }
    }

    protected abstract void setUp(View view);
}
