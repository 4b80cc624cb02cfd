/*
 * Shows the articles of one sub-family, which is passed in the arguments under the key "Obj", and
 * acts as the view for a SousCategorieDetailsPresenter that it creates and attaches each time its
 * view is built. The presenter reaches the article list, search controls, drop-down and refresh
 * layout through the getters. The home button, the QR button and the page title go to a
 * MainCategoryPresenter instead, which must be injected through setMainPresenter before the view
 * is created.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.sousCategorieDetail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import com.elmetro.winstocks.Adapters.CatalogueAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.model.responce.SousfamilleResponce;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;

public class SousCategorieDetailsFragment extends BaseFragment
        implements SousCategorieDetailsMvpView, CatalogueAdapter.ItemClickListener {

    /**
     * Recreated in onCreateView, so it is null until the view exists; setUp and the click handlers
     * depend on it.
     */
    SousCategorieDetailsMvpPresenter<SousCategorieDetailsMvpView> mPresenter;
    @BindView(R.id.rv_list_of_articles)
    protected RecyclerView rvListOfartilcs;
    @BindView(R.id.btnSearch)
    View btnSearch;
    @BindView(R.id.imgBtnSearch)
    ImageView imgBtnSearch;
    @BindView(R.id.dropDownView)
    protected RelativeLayout dropDownView;
    @BindView(R.id.rechercheET)
    EditText rechercheET;
    @BindView(R.id.validSearchBT)
    Button validSearchBT;
    SousfamilleResponce.SousFamilles sousFamilles;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;

    MainCategoryPresenter mainCategoryPresenter;
    private Context mContext;
    /**
     * Kept so onResume can apply the title again; it stays empty until onCreateView runs.
     */
    private String title="";

    /**
     * The arguments start empty, so the caller must add the serialized sub-family under "Obj"
     * before the view is created, or onCreateView fails when it reads the label.
     */
    public static SousCategorieDetailsFragment newInstance() {
        Bundle args = new Bundle();
        SousCategorieDetailsFragment fragment = new SousCategorieDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_details_sous_categorie, container, false);
        mContext = getActivity();

        // getSerializable returns null when "Obj" is absent, and the log call on the next line
        // would then throw.
        sousFamilles = (SousfamilleResponce.SousFamilles) getArguments().getSerializable("Obj");
        Log.i("info", "**************" + sousFamilles.getLibelle());
        title=sousFamilles.getLibelle();
        // This runs before binding, so mainCategoryPresenter must already be set, otherwise this
        // throws a NullPointerException.
        mainCategoryPresenter.setTitlePage(title);
        // Binding comes before the presenter is attached, so the widget getters already return
        // inflated views by the time the presenter can use them.
        ButterKnife.bind(this, view);
        mPresenter=new SousCategorieDetailsPresenter<SousCategorieDetailsMvpView>();
        mPresenter.onAttach(this);

        return view;
    }

    public void onResume() {
        super.onResume();
        // Reapplies the title each time the fragment returns to the foreground, so the shared page
        // title shows this sub-family again.
        mainCategoryPresenter.setTitlePage(title);
    }

    @Override
    public SousfamilleResponce.SousFamilles getSousFamilles() {
        return sousFamilles;
    }

    @Override
    public RecyclerView getRvListOfartilcs() {
        return rvListOfartilcs;
    }

    @OnClick(R.id.btnSearch)
    void onClickBtnSearch() {
        mPresenter.onTabSelected(0);
        mPresenter.showSearchBar();
    }

    @Override
    protected void setUp(View view) {
        // Needs mPresenter, which is created in onCreateView.
        mPresenter.initRecycler();
    }

    @OnClick(R.id.img_home)
    void onHomeBtnClick() {
        mainCategoryPresenter.redirectToMain();
    }

    @OnClick(R.id.ivQrBtn)
    void onIvQrBtnClick() {
        mainCategoryPresenter.openIvQrScanner();
    }

    @Override
    public RelativeLayout getDropDownView() {
        return dropDownView;
    }

    @Override
    public void setMainPresenter(MainCategoryPresenter mainCategoryPresenter) {
        this.mainCategoryPresenter = mainCategoryPresenter;
    }

    @Override
    public View getBtnSearch() {
        return btnSearch;
    }

    @Override
    public ImageView getImgBtnSearch() {
        return imgBtnSearch;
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
    public void validSearchClick() {
        // Hides the keyboard, repeats the search-button steps, then searches with the current text
        // of rechercheET; an empty field still sends an empty string.
        KeyboardUtils.hideSoftInput(getActivity());
        mPresenter.onTabSelected(0);
        mPresenter.showSearchBar();
        mPresenter.SearchByTerm(rechercheET.getText().toString());
    }

    @Override
    public EditText getRechercheET() {
        return this.rechercheET;
    }

    @Override
    public void onItemClick(View view, int position, String extra) {

    }
}
