/*
 * Shows the stock list for one sub-family in a RecyclerView and lets the user start a QR scan.
 * onCreateView inflates the layout, reads the SousFamilles passed under "obj", binds the views,
 * shows the loading state and attaches a MonPerimetrePresenter. setUp then asks that presenter to
 * fill the list, and the presenter reads the family codes back through getSousFamilles. The
 * activity-level MainCategoryPresenter comes in from outside through setMainPresenter and handles
 * the QR button.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.monPerimetre;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.model.responce.SousfamilleResponce;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;

public class MonPerimetreFragment extends BaseFragment implements MonPerimetreMvpView {
    private Context mContext;
    private int position;
    SousfamilleResponce.SousFamilles sousFamilles;
    private MainCategoryPresenter mainCategoryPresenter;

    @BindView(R.id.list_items)
    protected RecyclerView sousRecyclerView;

    private MonPerimetreMvpPresenter<MonPerimetreMvpView> mPresenter;

    /**
     * Arguments start empty, so the caller must put a SousFamilles under "obj" before the view is
     * created, because the presenter reads the family codes from it.
     */
    public static MonPerimetreFragment newInstance() {
        Bundle args = new Bundle();
        MonPerimetreFragment fragment = new MonPerimetreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_terrain, container, false);
        mContext = getActivity();
        sousFamilles = (SousfamilleResponce.SousFamilles) getArguments().getSerializable("obj");

        ButterKnife.bind(this, view);
        // The presenter hides this when its request succeeds or fails.
        showLoading();
        mPresenter = new MonPerimetrePresenter<>();
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    public SousfamilleResponce.SousFamilles getSousFamilles() {
        return sousFamilles;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setUp(View view) {
        mPresenter.initRecycler();
    }

    @OnClick(R.id.ivQrBtn)
    void onIvQrBtnClick() {
        // setMainPresenter must have been called first, because this field starts null.
        mainCategoryPresenter.openIvQrScanner();
    }

    @Override
    public void setMainPresenter(MainCategoryPresenter presenter) {
        this.mainCategoryPresenter = presenter;
    }

    @Override
    public MainCategoryPresenter getMainPresenter() {
        return mainCategoryPresenter;
    }

    @Override
    public RecyclerView getSousRecyclerView() {
        return this.sousRecyclerView;
    }
}
