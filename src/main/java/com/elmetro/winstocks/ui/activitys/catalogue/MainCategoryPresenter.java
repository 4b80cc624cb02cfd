/*
 * Turns page requests into either an Intent passed to the view or a fragment whose arguments carry
 * a title, then hands it to the view's setFragment, which builds the header from those arguments.
 * Each fragment built here receives this presenter, so later requests from that page come back
 * here.
 */
package com.elmetro.winstocks.ui.activitys.catalogue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elmetro.winstocks.ui.PDFViewerActivity;
import com.elmetro.winstocks.ui.activitys.catalogue.details.CategorieDetailsFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.listArticles.ListArticlesFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.mainActivity.CatalogueFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandActivity;
import com.elmetro.winstocks.ui.base.BasePresenter;

public class MainCategoryPresenter <V extends MainCategoryMvpView> extends BasePresenter<V> implements MainCategoryMvpPresenter<V> {
    @Override
    public void redirectToMesArticle() {
        Intent intent = new Intent(getMvpView().getContext(), MainArticlesActivity.class);
        intent.putExtra("PAGE_ID", MainArticlesActivity.ID_ARTICLES);
        getMvpView().redirectToPage(intent);
    }

    @Override
    public void redirectToMesDemandes() {
        Intent intent = new Intent(getMvpView().getContext(), MainDemandActivity.class);
        intent.putExtra("PAGE_ID", MainDemandActivity.ID_DEMAND_PAGE);
        getMvpView().redirectToPage(intent);
        ((MainCategoryActivity)getMvpView()).finish();
    }

    @Override
    public void navToListArticle() {
        ListArticlesFragment namer = ListArticlesFragment.newInstance();
        namer.setMainPresenter(this);
        // Relies on newInstance having set an arguments Bundle; with none, putString would be
        // called on null.
        Bundle arguments = namer.getArguments();
        arguments.putString("title", "Liste des articles");
        namer.setArguments(arguments);
        this.changePageFragment(namer);
    }

    @Override
    public void openIvQrScanner() {
        getMvpView().redirectToIvQrScanner();
    }

    @Override
    public void setTitlePage(String title) {
        getMvpView().setTitlePage(title);
    }

    @Override
    public void setTitlePage(String title, String status) {
        getMvpView().setTitlePage(title, status);
    }

    @Override
    public void navToDetailsCategory(String title, int id) {
        CategorieDetailsFragment categorieDetailsFragment = CategorieDetailsFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("title", title);
        categorieDetailsFragment.setMainPresenter(this);
        // Title and position make two entries, so setFragment's default branch titles the header.
        args.putInt("position", id);
        categorieDetailsFragment.setArguments(args);
        getMvpView().setFragment(categorieDetailsFragment);
    }


    @Override
    public void changePageFragment(Fragment fragment) {
       // Every page change goes through setFragment, so it also replaces the header and adds a
       // back-stack entry.
       getMvpView().setFragment(fragment);
    }

    @Override
    public void redirectToMain() {
        Fragment fragment = new CatalogueFragment();
        Bundle args = new Bundle();
        args.putString("title", "Catalogue");
        ((CatalogueFragment) fragment).setMainPresenter(this);
        fragment.setArguments(args);
        getMvpView().setFragment(fragment);
    }

    @Override
    public void redirectToPDF(String url) {
        // The viewer reads the address from the PDF_URL_KEY extra; the view's context starts it
        // directly.
        Intent intent = new Intent(getMvpView().getContext(), PDFViewerActivity.class);
        intent.putExtra("PDF_URL_KEY", url);
        getMvpView().getContext().startActivity(intent);
    }

    @Override
    public void updateCounter() {
        getMvpView().updateCounter();
    }

    @Override
    public void gotoFirstPage() {
        getMvpView().gotoFirstPage();
    }
}
