/*
 * Shows a searchable, refreshable list of cible entries and acts as the view half of an MVP pair
 * with CibleListPresenter. onCreateView inflates and binds the layout, reads the cible type and
 * source page from the arguments, shows the loading indicator and attaches a new presenter. When
 * setUp runs, it asks that presenter to fill the list. The presenter reaches the widgets it needs
 * through the getters here. The main and panier presenters are injected from outside through
 * setters, and are only held here and handed on. Button clicks are forwarded either to the
 * presenter or to the main presenter.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.cibleListe;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.activitys.catalogue.reservation.PanierReservationPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;

public class CibleListFragment extends BaseFragment implements CibleListMvpView {

    @BindView(R.id.list_items)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;
    @BindView(R.id.btnSearch)
    View btnSearch;
    @BindView(R.id.btnIvQr)
    View btnIvQr;
    @BindView(R.id.imgBtnSearch)
    ImageView imgBtnSearch;
    @BindView(R.id.rechercheET)
    EditText rechercheET;
    @BindView(R.id.dropDownView)
    protected RelativeLayout dropDownView;
    /**
     * A new presenter is created on each onCreateView, so a recreated view starts with empty
     * paging and list state.
     */
    private CibleListMvpPresenter<CibleListMvpView> mPresenter;
    private String type;
    private PanierReservationPresenter mPanierPresenter;
    private MainCategoryPresenter mainCategoryPresenter;
    private int sourcePageType = -1;
    private int fromPage = -1;

    /**
     * Supplies an empty argument bundle so that getArguments() is non-null in onCreateView.
     * Without the "cible_type" and "from_page" keys, the defaults "" and -1 apply, and an empty
     * type makes the presenter load the chantier list.
     */
    public static CibleListFragment newInstance() {
        Bundle args = new Bundle();
        CibleListFragment fragment = new CibleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cible_list, container, false);
        ButterKnife.bind(this, view);
        type = getArguments().getString("cible_type","");
        fromPage = getArguments().getInt("from_page",-1);
        // The loading indicator stays up until the presenter's first request succeeds or fails,
        // since both callbacks call hideLoading.
        showLoading();
        mPresenter = new CibleListPresenter<>();
        mPresenter.onAttach(this);
        return view;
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
    public void setMainPresenter(MainCategoryPresenter mainPresenter) {
        this.mainCategoryPresenter = mainPresenter;
    }

    @Override
    public int getFromPage() {
        return fromPage;
    }

    @Override
    public PanierReservationPresenter getPanierPresenter() {
        return mPanierPresenter;
    }

    @Override
    public void finishFragment() {
        if (getFragmentManager()!=null) {
            getFragmentManager().popBackStack();
        }
    }

    public void setPanierPresenter(PanierReservationPresenter panierPresenter) {
        this.mPanierPresenter = panierPresenter;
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
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public RecyclerView getSousRecyclerView() {
        return null;
    }

    @Override
    public MaterialRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public String getTypeCible() {
        return type;
    }

    @Override
    public RelativeLayout getDropDownView() {
        return dropDownView;
    }

    @Override
    public MainCategoryPresenter getMainPresenter() {
        return mainCategoryPresenter;
    }

    @OnClick(R.id.validSearchBT)
    public void validSearchClick() {
        KeyboardUtils.hideSoftInput(getActivity());
        mPresenter.SearchByTerm(rechercheET.getText().toString());
    }
}
