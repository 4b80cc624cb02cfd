/*
 * Inflates the new-request layout, binds its views with ButterKnife and attaches a new presenter
 * each time the view is created. setUp only forwards to the presenter's init, so it depends on
 * onCreateView having run first to assign mPresenter.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.nouvelleDemande;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.base.BaseFragment;

public class NouvelleDemandeFragment extends BaseFragment implements NouvelleDemandeMvpView {

    private NouvelleDemandeMvpPresenter<NouvelleDemandeMvpView> mPresenter;
    private Context mContext;

    /**
     * The arguments Bundle is empty, so getArguments() on the new fragment returns a non-null
     * bundle holding nothing.
     */
    public static NouvelleDemandeFragment newInstance() {
        Bundle args = new Bundle();
        NouvelleDemandeFragment fragment = new NouvelleDemandeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_nouvelle_demande_activite, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, v);
        mPresenter = new NouvelleDemandePresenter<>();
        mPresenter.onAttach(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setUp(View view) {
        // mPresenter is assigned only in onCreateView, so calling this earlier would dereference a
        // null field.
        mPresenter.init();
    }
}
