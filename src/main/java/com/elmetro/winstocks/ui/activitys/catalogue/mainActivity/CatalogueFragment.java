/*
 * Hosts the catalogue screen: it inflates the layout, binds its views, creates and attaches a
 * CataloguePresenter, and gives that presenter its views through the CatalogueMvpView getters.
 * Taps on the four tab buttons and the search button become presenter calls. Each tab handler
 * first passes its index to onTabSelected, so the highlight matches the tap. Screen changes such
 * as opening the scanner or the article lists go through a MainCategoryPresenter, which must be
 * supplied with setMainPresenter before the fragment resumes.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.mainActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;

public class CatalogueFragment
        extends BaseFragment implements CatalogueMvpView {

    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;
    @BindView(R.id.rvNumbers)
    protected RecyclerView recyclerView;

    @BindView(R.id.btnSearch)
    protected LinearLayout btnSearch;
    @BindView(R.id.btnIvQr)
    protected LinearLayout btnIvQr;
    @BindView(R.id.btnListArticle)
    protected LinearLayout btnListArticle;
    @BindView(R.id.btnIvInfo)
    protected LinearLayout btnIvInfo;

    @BindView(R.id.imgBtnSearch)
    protected ImageView imgBtnSearch;
    @BindView(R.id.imgBtnIvQr)
    protected ImageView imgBtnIvQr;
    @BindView(R.id.imgBtnListArticle)
    protected ImageView imgBtnListArticle;
    @BindView(R.id.imgBtnIvInfo)
    protected ImageView imgBtnIvInfo;

    @BindView(R.id.searchLayout)
    protected ConstraintLayout searchLayout;
    @BindView(R.id.dropDownView)
    protected RelativeLayout dropDownView;
    @BindView(R.id.rechercheET)
    EditText rechercheET;
    @BindView(R.id.validSearchBT)
    Button validSearchBT;


    /**
     * Created in onCreateView and null before that, so setUp and every click handler depend on the
     * view having been created first.
     */
    CatalogueMvpPresenter<CatalogueMvpView> mPresenter ;
    Context mContext;

    MainCategoryPresenter mainCategoryPresenter;

    /**
     * Builds the list, tabs and refresh listener through the presenter, which exists only once
     * onCreateView has run.
     */
    @Override
    protected void setUp(View view) {
        mPresenter.initRecycler();
    }

    public static CatalogueFragment newInstance() {

        Bundle args = new Bundle();
        CatalogueFragment fragment = new CatalogueFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Must be called before onResume, which uses this presenter without a null check.
     */
    @Override
    public void setMainPresenter(MainCategoryPresenter mainCategoryPresenter) {
this.mainCategoryPresenter=mainCategoryPresenter;
    }

    @Override
    public MainCategoryPresenter getMainPresenter() {
        return mainCategoryPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_catalogue, container, false);
        this.mContext = getActivity();
        // Binding happens before the presenter is attached, so any getter the presenter calls from
        // then on returns a bound view.
        ButterKnife.bind(this, view);
         mPresenter  = new CataloguePresenter<>();
        mPresenter.onAttach(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any tab highlight left from before the pause, so the screen comes back with no
        // tab selected.
        mPresenter.initSelectedTab();
        mainCategoryPresenter.setTitlePage("Catalogue");
    }

    /**
     * Handle on click button from Search
     */
    @OnClick(R.id.btnSearch)
    void onClickSearch()
    {
        // Index 0 is the search tab in the presenter's tab list. Selecting it also opens the soft
        // keyboard, and showSearchBar toggles the drop-down open or shut.
        mPresenter.onTabSelected(0);
        mPresenter.showSearchBar();

    }
    /**
     * Handle on click button from QrScanner
     */
    @OnClick(R.id.btnIvQr)
    void onIvQrClick()
    {
        mPresenter.onTabSelected(1);
        // Calls the main presenter directly. mPresenter.openIvQrScanner would forward to the same
        // method.
        mainCategoryPresenter.openIvQrScanner();
    }
    /**
     * Handle on click button from ListArticle
     */
    @OnClick(R.id.btnListArticle)
    void onClickListArticles()
    {
        // Index 2 matches the ListArticle pair in the presenter's tab list.
        mPresenter.onTabSelected(2);
        mPresenter.redirectToArticleList();
    }
    /**
     * Handle on click button from MesArticles
     */
    @OnClick(R.id.btnIvInfo)
    void onClickIvInfo()
    {
        // Index 3 is the IvInfo pair, the last of the four tabs the presenter registers.
        mPresenter.onTabSelected(3);
        mPresenter.redirectToMesArticles();
    }

    /**
     * These getters let the presenter reach the bound views. After the bindings are cleared they
     * return null.
     */
    @Override
    public LinearLayout getBtnSearch() {
        return btnSearch;
    }

    @Override
    public LinearLayout getBtnIvQr() {
        return btnIvQr;
    }

    @Override
    public LinearLayout getBtnListArticle() {
        return btnListArticle;
    }

    @Override
    public LinearLayout getBtnIvInfo() {
        return btnIvInfo;
    }

    @Override
    public ImageView getImgBtnSearch() {
        return imgBtnSearch;
    }

    @Override
    public ImageView getImgBtnIvQr() {
        return imgBtnIvQr;
    }

    @Override
    public ImageView getImgBtnListArticle() {
        return imgBtnListArticle;
    }

    @Override
    public ImageView getImgBtnIvInfo() {
        return imgBtnIvInfo;
    }

    @Override
    public ConstraintLayout getSearchLayout() {
        return searchLayout;
    }

    @Override
    public RelativeLayout getDropDownView() {
        return dropDownView;
    }

    @Override
    public MaterialRefreshLayout getRefresh() {
        return refresh;
    }

    /**
     * The toggle closes the drop-down when it is open. The term is whatever text the field holds,
     * possibly empty, and it starts a fresh search from the first page.
     */
    @OnClick(R.id.validSearchBT)
    public void validSearchClick()
    {
        KeyboardUtils.hideSoftInput(getActivity());
        mPresenter.showSearchBar();
        mPresenter.SearchByTerm(rechercheET.getText().toString());
    }

    @Override
    public EditText getRechercheET() {
        return rechercheET;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

}
