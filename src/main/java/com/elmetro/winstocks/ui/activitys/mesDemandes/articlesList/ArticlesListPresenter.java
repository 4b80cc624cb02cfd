/*
 * Configures the view's article list when init is called. It attaches a vertical linear layout,
 * the default item animations and an adapter that starts with no items.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.articlesList;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import com.elmetro.winstocks.Adapters.ListArticleAdapter;
import com.elmetro.winstocks.ui.base.BasePresenter;

import java.util.ArrayList;

public class ArticlesListPresenter<V extends ArticlesListMvpView> extends BasePresenter<V>
        implements ArticlesListMvpPresenter<V> {

    private ListArticleAdapter listArticleAdapter;

    @Override
    public void init() {
        setUpRecyclerView();
    }

    private void setUpRecyclerView() {
        // The adapter starts with an empty list. Nothing shown in this class adds items to it
        // later.
        listArticleAdapter = new ListArticleAdapter(new ArrayList<>(), getMvpView().getContext());
        // LinearLayoutManager with only a context lays items out vertically.
        LinearLayoutManager listArticleLayoutManager = new LinearLayoutManager(getMvpView().getContext());
        getMvpView().getRvListOfartilcs().setLayoutManager(listArticleLayoutManager);
        getMvpView().getRvListOfartilcs().setItemAnimator(new DefaultItemAnimator());
        getMvpView().getRvListOfartilcs().setAdapter(listArticleAdapter);
    }
}
