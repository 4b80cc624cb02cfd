/*
 * Hosts a list of articles with an add button. onCreateView inflates the layout, binds the two
 * views, and creates and attaches its own presenter. setUp then asks that presenter to configure
 * the list through the getters below. setUp depends on mPresenter, which is only created in
 * onCreateView, so it must run after view creation.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.articlesList;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.base.BaseFragment;

public class ArticlesListFragment  extends BaseFragment implements ArticlesListMvpView {

    @BindView(R.id.btnAdd)
    protected ImageView btnadd;
    @BindView(R.id.rv_list_of_articles)
    protected RecyclerView rvListOfartilcs;

    private ArticlesListMvpPresenter<ArticlesListMvpView> mPresenter;

    private Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_articles_list, container, false);
        mContext = getActivity();
        // Binding has to happen before the presenter runs, because the presenter reaches the views
        // only through getBtnadd and getRvListOfartilcs.
        ButterKnife.bind(this, view);
        mPresenter = new ArticlesListPresenter<>();
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setUp(View view) {
        // Delegates list setup, meaning layout manager, animator and adapter, to the presenter.
        mPresenter.init();
    }

    @Override
    public ImageView getBtnadd() {
        return btnadd;
    }

    @Override
    public RecyclerView getRvListOfartilcs() {
        return rvListOfartilcs;
    }
}
