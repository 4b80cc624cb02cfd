/*
 * Shows a searchable, pull-to-refresh list of targets of one kind, taken from the "cible_type"
 * argument, and hands all list logic to a CibleListPresenter. onCreateView binds the layout's
 * views, reads the type, shows the loading indicator and attaches the presenter. setUp then asks
 * the presenter to build the list, and the first response hides the loading indicator. The QR
 * button, and onResume when the basket type is null, both call the parent presenter, so
 * setMainPresenter must have been called before either runs. Button clicks are forwarded to the
 * presenter or the parent presenter, and the getters let the presenter reach the widgets.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.cibleListe;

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
import com.elmetro.winstocks.ui.activitys.mesArticles.ArticlesHeaderFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;

public class CibleListFragment extends BaseFragment implements CibleListMvpView {

    private CibleListMvpPresenter<CibleListMvpView> mPresenter;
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
    @BindView(R.id.img_home)
    ImageView imgHome;
    @BindView(R.id.dropDownView)
    protected RelativeLayout dropDownView;
    @BindView(R.id.rechercheET)
    EditText rechercheET;


    /**
     * Parent screen presenter, set from outside through setMainPresenter and null until then.
     */
    private  MainArticlesPresenter mainArticlePresenter;

    /**
     * Target kind read from the arguments. The presenter compares it with "personnel" and
     * "chantier" and treats any other value as the depot list.
     */
    private String type;
    private String TAG_ACTION_SEARCH = "TAG_ACTION_SEARCH";
    private String TAG_ACTION_FILTRE = "TAG_ACTION_FILTRE";


    /**
     * This screen has no secondary list, so callers always get null.
     */
    @Override
    public RecyclerView getSousRecyclerView() {
        return null;
    }



    /**
     * Creates the fragment with an empty argument bundle, so getArguments() is non-null in
     * onCreateView. With no "cible_type" key in that bundle, the type reads as the empty string.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cible_list_green, container, false);
        ButterKnife.bind(this, view);
        // Defaults to "" when the key is absent, which the presenter then treats as the depot
        // list.
        type = getArguments().getString("cible_type", "");
        // Stays visible until the first list request succeeds or fails, because every presenter
        // callback hides it.
        showLoading();
        // The presenter must be attached before setUp calls initRecycler, because initRecycler
        // reaches every widget through getMvpView().
        mPresenter = new CibleListPresenter<>();
        mPresenter.onAttach(CibleListFragment.this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        imgHome.setVisibility(View.VISIBLE);
        // type_panier is a shared static string. Null sets the page title; "2" shows the return
        // icon; "3" shows the mutation icon; any other number hides the icon. A non-numeric value
        // makes parseInt throw NumberFormatException.
        if (ArticlesHeaderFragment.type_panier == null) {
            mainArticlePresenter.setTitlePage("Panier");
        } else {
            switch (Integer.parseInt(ArticlesHeaderFragment.type_panier)) {
                case 2:
                    imgHome.setImageDrawable(getResources().getDrawable(R.drawable.icon_retour_gray));
                    break;

                case 3:
                    imgHome.setImageDrawable(getResources().getDrawable(R.drawable.icon_mutation_bleu));
                    break;

                default:
                    imgHome.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void setUp(View view) {
        mPresenter.initRecycler();
    }

    /**
     * Selects tab 0, which highlights it and opens the keyboard, then toggles the search bar. A
     * second click deselects the tab and slides the bar back up.
     */
    @OnClick(R.id.btnSearch)
    void onClickBtnSearch() {
        mPresenter.onTabSelected(0);
        mPresenter.showSearchBar();
    }

    @OnClick(R.id.btnIvQr)
    void onClickBtnIvQr() {
        mainArticlePresenter.openIvQrScanner();
    }

    @Override
    public void setMainPresenter(MainArticlesPresenter mainPresenter) {
        this.mainArticlePresenter = mainPresenter;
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
    public MainArticlesPresenter getMainPresenter() {
        return mainArticlePresenter;
    }

    @Override
    public EditText getRechercheET() {
        return rechercheET;
    }

    /**
     * Hides the keyboard, then reloads the list from page 1 filtered by the typed text. An empty
     * field sends an empty term.
     */
    @OnClick(R.id.validSearchBT)
    public void validSearchClick() {
        KeyboardUtils.hideSoftInput(getActivity());
        mPresenter.SearchByTerm(rechercheET.getText().toString());
    }
}
