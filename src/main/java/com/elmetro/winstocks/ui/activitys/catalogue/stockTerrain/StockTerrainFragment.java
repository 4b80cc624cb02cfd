/*
 * Shows the stock list for one sub-family. onCreateView reads that sub-family from the arguments
 * under the key "obj", binds the views with ButterKnife, shows the loading indicator and attaches
 * a new StockTerrainPresenter. The presenter then reaches back through the getters here for the
 * views, the sub-family codes and the main catalogue presenter. The two click handlers pass button
 * taps on to the presenters. setUp starts the list load through mPresenter, so it depends on
 * onCreateView having created and attached that presenter first.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.stockTerrain;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.model.responce.SousfamilleResponce;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;

public class StockTerrainFragment extends BaseFragment implements StockTerrainMvpView {
    private StockTerrainMvpPresenter<StockTerrainMvpView> mPresenter;

    @BindView(R.id.list_items)
    protected RecyclerView sousRecyclerView;

    @BindView(R.id.btnSearch)
    View btnSearch;
    @BindView(R.id.btnIvQr)
    View btnIvQr;
    @BindView(R.id.imgBtnSearch)
    ImageView imgBtnSearch;
    /**
     * Arguments start as an empty Bundle, and onCreateView reads the sub-family from it under
     * "obj", so that entry has to be put in before the view is created.
     */
    public static StockTerrainFragment newInstance() {
        Bundle args = new Bundle();

        StockTerrainFragment fragment = new StockTerrainFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Read once in onCreateView and handed to the presenter, which takes the family and sub-family
     * codes for the stock request from it.
     */
    SousfamilleResponce.SousFamilles sousFamilles;
    /**
     * Filled only through setMainPresenter, and onClickBtnIvQr calls it, so it must be set before
     * the QR button can be tapped.
     */
    private MainCategoryPresenter mainCategoryPresenter;
    private int position;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_terrain, container, false);
        mContext = getActivity();
        sousFamilles = (SousfamilleResponce.SousFamilles) getArguments().getSerializable("obj");
        // Binding fills the @BindView fields and click handlers, which the presenter reads through
        // the getters, so it runs before the presenter is attached.
        ButterKnife.bind(this, view);
        // The presenter hides this indicator once the stock request succeeds or fails.
        showLoading();
        mPresenter = new StockTerrainPresenter<>();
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

    @OnClick(R.id.btnSearch)
    void onClickBtnSearch() {
        mPresenter.onTabSelected(0);
        mPresenter.showSearchBar();
    }

    @OnClick(R.id.btnIvQr)
    void onClickBtnIvQr() {
        mainCategoryPresenter.openIvQrScanner();
    }


    @Override
    public void setMainPresenter(MainCategoryPresenter mainCategoryPresenter) {
        this.mainCategoryPresenter = mainCategoryPresenter;
    }

    @Override
    public MainCategoryPresenter getMainPresenter() {
        return mainCategoryPresenter;
    }

    @Override
    public RecyclerView getSousRecyclerView() {
        return sousRecyclerView;
    }

    @Override
    public View getBtnSearch() {
        return btnSearch;
    }


    @Override
    public View getBtnIvQr() {
        return btnIvQr;
    }

    @Override
    public ImageView getImgBtnSearch() {
        return imgBtnSearch;
    }

    @Override
    public RelativeLayout getDropDownView() {
        return dropDownView;
    }

    /**
     * Bound together with the other fields even though it is declared last, and used by the
     * presenter as the search bar it slides.
     */
    @BindView(R.id.dropDownView)
    protected RelativeLayout dropDownView;



}
