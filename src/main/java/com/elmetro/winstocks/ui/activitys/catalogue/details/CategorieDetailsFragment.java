/*
 * Shows the sub-category list of one catalogue category, with a search bar, a QR button, a home
 * button and a pull-to-refresh layout. onCreateView reads the category position and title from the
 * arguments, binds the views and attaches a new CategorieDetailsPresenter. The getters hand those
 * views to that presenter, which drives the list and the search through the view interface.
 * Navigation is passed to the MainCategoryPresenter given through setMainPresenter: the page
 * title, going home and opening the QR scanner.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.details;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;

public class CategorieDetailsFragment extends BaseFragment implements CategorieDetailsMvpView {
    @BindView(R.id.sousCategorie)
    protected RecyclerView sousRecyclerView;
    @BindView(R.id.btnSearch)
    View btnSearch;
    @BindView(R.id.btnIvQr)
    View btnIvQr;
    @BindView(R.id.imgBtnSearch)
    ImageView imgBtnSearch;
    @BindView(R.id.dropDownView)
    protected RelativeLayout dropDownView;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;


    /**
     * Created and attached in onCreateView, so it is null until the view exists; setUp and the
     * click handlers depend on it.
     */
    private CategorieDetailsMvpPresenter<CategorieDetailsMvpView> mPresenter;
    /**
     * Category position read from the "position" argument, or -1 when none was passed;
     * getSelectedPosition returns it to the presenter.
     */
    private int position;
    private String title;
    /**
     * Supplied from outside through setMainPresenter; onResume and the home and QR clicks
     * dereference it, so it must be set before the fragment resumes.
     */
    private MainCategoryPresenter mainCategoryPresenter;
    private Context mContext;


    @BindView(R.id.rechercheET)
    EditText rechercheET;

    @BindView(R.id.validSearchBT)
    Button validSearchBT;

    /**
     * The empty Bundle makes getArguments non-null in onCreateView, where bund.getInt would
     * otherwise throw; with no keys set, position becomes -1 and the title takes its default.
     */
    public static CategorieDetailsFragment newInstance() {
        Bundle args = new Bundle();
        CategorieDetailsFragment fragment = new CategorieDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_sous_categorie, container, false);
        mContext = getActivity();
        Bundle bund = getArguments();
        // Example: arguments holding position 3 give getSelectedPosition() == 3, and arguments
        // without the key give -1.
        position = bund.getInt("position", -1);
        title = bund.getString("title", "");
        // Fills every @BindView field and wires the @OnClick handlers; the view getters return
        // null until this runs, so it comes before the presenter is attached.
        ButterKnife.bind(this, view);
        showLoading();
        mPresenter = new CategorieDetailsPresenter<>();
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the shared page title shows this category again when the user
        // comes back to the fragment.
        mainCategoryPresenter.setTitlePage(title);
    }

    @Override
    protected void setUp(View view) {
        // List setup is left to the presenter, which reaches the RecyclerView through
        // getSousRecyclerView; it relies on onCreateView having created mPresenter.
        mPresenter.initRecycler();
    }

    @OnClick(R.id.btnSearch)
    void onClickBtnSearch() {
        // Selects tab 0 before the search bar is shown; validSearchClick repeats the same two
        // steps.
        mPresenter.onTabSelected(0);
        mPresenter.showSearchBar();

    }

    @OnClick(R.id.img_home)
    void onhomeBtnClick() {
        mainCategoryPresenter.redirectToMain();
    }

    @OnClick(R.id.btnIvQr)
    void onClickBtnIvQr() {
        mainCategoryPresenter.openIvQrScanner();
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

    @Override
    public int getSelectedPosition() {
        return position;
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
    public MaterialRefreshLayout getRefresh() {
        return refresh;
    }

    @OnClick(R.id.validSearchBT)
    public void validSearchClick(){
        // Closes the keyboard, brings up the same tab and search bar as the search button, and
        // then searches with the raw, untrimmed field text, which may be empty.
        KeyboardUtils.hideSoftInput(getActivity());
        mPresenter.onTabSelected(0);
        mPresenter.showSearchBar();
        mPresenter.SearchByTerm(rechercheET.getText().toString());
    }

    @Override
    public EditText getRechercheET() {
        return rechercheET;
    }
}
