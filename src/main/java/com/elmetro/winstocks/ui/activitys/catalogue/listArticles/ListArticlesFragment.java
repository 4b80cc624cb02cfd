/*
 * Fragment that shows an article list in one of two modes, picked by its "list_type" argument.
 * onCreateView binds the views, reads the "list_type" and "title" arguments and builds and
 * attaches the list presenter. setUp then passes the type to that presenter's init. The presenter
 * reads the views back through the getters. A host MainCategoryPresenter, injected through
 * setMainPresenter, receives the page title on each resume and the home click, while the cart
 * click goes to the list presenter.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.listArticles;

import android.os.Bundle;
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
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryPresenter;
import com.elmetro.winstocks.ui.base.BaseFragment;
import com.cjj.MaterialRefreshLayout;

public class ListArticlesFragment extends BaseFragment implements ListArticlesMvpView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;
    @BindView(R.id.view_cart)
    RelativeLayout view_cart;
    @BindView(R.id.img_cart)
    ImageView imgCart;
    @BindView(R.id.img_home)
    RelativeLayout icon_home;
    /**
     * Null until setMainPresenter is called; onResume and the home click dereference it, so the
     * host must inject it before the fragment resumes.
     */
    private MainCategoryPresenter mainCategoryPresenter;
    private ListArticlesMvpPresenter<ListArticlesMvpView> mPresenter;
    /**
     * Both values are overwritten from the arguments in onCreateView, before setUp or onResume
     * read them.
     */
    private String type = "";
    private String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is set again when the fragment comes back to the
        // front.
        mainCategoryPresenter.setTitlePage(name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_articles_category, container, false);

        // Binding must come before the presenter is attached, since init reads the bound views
        // through the getters.
        ButterKnife.bind(this, view);
        // getArguments must not be null. newInstance supplies an empty bundle, so "list_type"
        // falls back to "", which selects catalogue mode, and the title falls back to "Liste des
        // articles".
        type = getArguments().getString("list_type", "");
        name = getArguments().getString("title", "Liste des articles");
        mPresenter = new ListArticlesPresenter<>();
        // setUp calls mPresenter.init, so it relies on onCreateView having built and attached the
        // presenter first.
        mPresenter.onAttach(this);

        return view;
    }

    /**
     * The bundle starts empty, so callers that want sub-list mode or a title must put "list_type"
     * and "title" into getArguments before the view is created.
     */
    public static ListArticlesFragment newInstance() {
        Bundle args = new Bundle();

        ListArticlesFragment fragment = new ListArticlesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUp(View view) {
        mPresenter.init(type);
    }

    @OnClick(R.id.img_cart)
    void onCartBtnClick() {
        // The fragment title doubles as the list name sent to the cart request.
        mPresenter.loadArticleListToCart(name);
    }

    @OnClick(R.id.img_home)
    void onHomeBtnClick() {
        mainCategoryPresenter.redirectToMain();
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
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public MaterialRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public RelativeLayout getView_cart() {
        return view_cart;
    }

    @Override
    public RelativeLayout getIcon_home() {
        return icon_home;
    }

    @Override
    public String getName() {
        return name;
    }
}
