/*
 * Shows the article list screen with a search panel and a filter panel, and hands the logic to an
 * ArticlesPresenter. In onCreateView it binds the views, attaches the presenter, then reads the
 * type_demande, filter_cible and result arguments. Those arguments choose the cart icon and
 * whether filtering is locked. The presenter reaches the views and arguments back through the
 * ArticlesMvpView getters. Shared actions such as the title, header counter, cart icon and QR
 * scanner go through a MainArticlesPresenter. setMainPresenter must be called before onCreateView,
 * because that method and onResume use it without a null check.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.articles;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;

public class ArticlesFragment extends BaseFragment implements ArticlesMvpView {


    @BindView(R.id.rechercheET)
    EditText rechercheET;
    @BindView(R.id.validSearchBT)
    Button validSearchBT;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;
    @BindView(R.id.rv_list_of_demande)
    protected RecyclerView rvListOfProduct;
    @BindView(R.id.dropDownView)
    protected View dropDownView;
    @BindView(R.id.searchLayout)
    protected View searchLayout;
    @BindView(R.id.btnIvQr)
    View btnIvQr;
    @BindView(R.id.imgBtnSearch)
    protected ImageView imgBtnSearch;
    @BindView(R.id.imgBtnFilter)
    protected ImageView imgBtnFilter;
    @BindView(R.id.btnfilter)
    public FrameLayout btnfilter;
    @BindView(R.id.btnSearch)
    protected FrameLayout btnSearch;
    @BindView(R.id.counter_txt)
    protected TextView txtCount;
    @BindView(R.id.btn_articles_count)
    protected ImageView btn_articles_count;
    private MainArticlesPresenter mainArticlesPresenter;
    String type_demande;
    /**
     * Both start empty and are replaced in onCreateView by the filter_cible and result arguments,
     * or by "" when those keys are missing.
     */
    String codeCible = "",strRecherche = "";
    private ArticlesMvpPresenter<ArticlesMvpView> mPresenter;
    private Context mContext;
    /**
     * Action tags passed to onSlideViewButtonClick so the presenter knows whether the search or
     * the filter button asked for the drop-down.
     */
    private String TAG_ACTION_SEARCH = "TAG_ACTION_SEARCH";
    private String TAG_ACTION_FILTRE = "TAG_ACTION_FILTRE";


    /**
     * Sets an empty Bundle so getArguments is never null in onCreateView. Every key is then
     * missing, so each argument falls back to its "" default.
     */
    public static ArticlesFragment newInstance() {
        Bundle args = new Bundle();
        ArticlesFragment fragment = new ArticlesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_articles, container, false);
        mContext = getActivity();

        // Must run before any use of a bound field, such as the imgBtnFilter tint below.
        ButterKnife.bind(this, view);

        // init presenter
        mPresenter = new ArticlesPresenter<>();
        // Attaching here, before setUp, onResume or any click, gives the presenter its view before
        // it is first called.
        mPresenter.onAttach(this);

        Bundle bundle = getArguments();
        type_demande = bundle.getString("type_demande", "");

        codeCible = bundle.getString("filter_cible", "");
        strRecherche = bundle.getString("result", "");

        // A preset target code locks filtering: the icon is greyed with a MULTIPLY tint and its
        // FrameLayout stops taking clicks. Filter clicks are bound to imgBtnFilter, so
        // OnClickButtonFilter also checks codeCible.
        if (!codeCible.equals("")) {
            imgBtnFilter.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_clear), android.graphics.PorterDuff.Mode.MULTIPLY);
            btnfilter.setClickable(false);
        }

        // "2" gives the return icon, any other non-empty value gives the mutation icon, and an
        // empty or missing type gives the shop icon.
        if (type_demande != null && !type_demande.equals("")) {
            if (type_demande.equals("2"))
                getMainArticlesPresenter().setIconCart(R.drawable.icon_retour_big);
            else
                getMainArticlesPresenter().setIconCart(R.drawable.icon_mutation_big);
        } else getMainArticlesPresenter().setIconCart(R.drawable.icon_shop);

        return view;
    }


    /**
     * Runs on every return to the foreground, so the title, header counter and list data are
     * refreshed each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        mainArticlesPresenter.setTitlePage("Mes Articles");
        getMainArticlesPresenter().updateHeaderCounter();
        mPresenter.updateData();
    }

    /**
     * Counter first, then the presenter's own init.
     */
    @Override
    protected void setUp(View view) {
        getMainArticlesPresenter().updateHeaderCounter();
        mPresenter.init();
    }

    @OnClick(R.id.btnIvQr)
    void onClickIvQrButton() {
        mainArticlesPresenter.openIvQrScanner();
    }

    @OnClick(R.id.imgBtnFilter)
    void OnClickButtonFilter() {
        // Does nothing while a target code is set, which matches the greyed icon.
        if (codeCible.equals("")) {
            mPresenter.onSlideViewButtonClick(dropDownView, TAG_ACTION_FILTRE);
        }

    }

    @OnClick(R.id.imgBtnSearch)
    void OnClickButtonSearch() {
        mPresenter.onSlideViewButtonClick(dropDownView, TAG_ACTION_SEARCH);
    }

    /**
     * The count icon doubles as a toggle; the presenter decides what changeFilterColor does to the
     * list.
     */
    @OnClick(R.id.btn_articles_count)
    void onClickFilterNoComform() {
        mPresenter.changeFilterColor();
    }

    /**
     * These getters return the bound views so the presenter can drive them. They return null after
     * the binding is cleared.
     */
    @Override
    public RecyclerView getRvListOfProduct() {
        return rvListOfProduct;
    }

    @Override
    public View getDropDownView() {
        return dropDownView;
    }

    @Override
    public View getSearchLayout() {
        return searchLayout;
    }

    @Override
    public ImageView getImgBtnSearch() {
        return imgBtnSearch;
    }

    @Override
    public ImageView getImgBtnFilter() {
        return imgBtnFilter;
    }

    @Override
    public FrameLayout getBtnfilter() {
        return btnfilter;
    }

    @Override
    public FrameLayout getBtnSearch() {
        return btnSearch;
    }

    @Override
    public TextView getTxtCount() {
        return txtCount;
    }

    @Override
    public void setMainPresenter(MainArticlesPresenter mainArticlesPresenter) {
        this.mainArticlesPresenter = mainArticlesPresenter;
    }

    /**
     * Lets other screen parts ask the presenter to recompute disabled items without holding the
     * presenter themselves.
     */
    @Override
    public void updateDisabledItems() {
        mPresenter.setDisabledItem();
    }

    @Override
    public MaterialRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public MainArticlesPresenter getMainArticlesPresenter() {
        return mainArticlesPresenter;
    }

    /**
     * Keyboard hidden first; the search tag is sent to the same slide toggle as the search icon,
     * then the search runs with the current text.
     */
    @OnClick(R.id.validSearchBT)
    public void validSearchClick() {
        // hide keyboard
        KeyboardUtils.hideSoftInput(getActivity());
        mPresenter.onSlideViewButtonClick(dropDownView, TAG_ACTION_SEARCH);
        mPresenter.SearchByTerm(rechercheET.getText().toString());
    }


    @Override
    public ImageView getBtn_articles_count() {
        return btn_articles_count;
    }

    @Override
    public EditText getRechercheET() {
        return rechercheET;
    }

    @Override
    public String getCodeCible() {
        return codeCible;
    }

    /**
     * Only changes later filter clicks; the tint and clickability set in onCreateView are not
     * updated here.
     */
    public void setCodeCible(String codeCible) {
        this.codeCible = codeCible;
    }

    @Override
    public String getStrRecherche() {
        return strRecherche;
    }
}
