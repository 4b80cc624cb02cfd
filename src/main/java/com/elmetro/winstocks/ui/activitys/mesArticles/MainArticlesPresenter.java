/*
 * Turns requests from the article fragments and header into calls on the attached view. It builds
 * page fragments, wires itself into them and hands them to setFragment, and it relays title,
 * counter and icon updates. Every method goes through getMvpView, so the view must be attached
 * first, as MainArticlesActivity does in onCreate. It also holds an optional delegate that the
 * activity tells of counter updates.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elmetro.winstocks.ui.PDFViewerActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.articles.ArticlesFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.details.DetailsProductFragment;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandActivity;
import com.elmetro.winstocks.ui.base.BasePresenter;

public class MainArticlesPresenter<V extends MainArticlesMvpView>  extends BasePresenter<V> implements MainArticlesMvpPresenter<V> {

    /**
     * May be null; the activity's onUpdatedCounter checks for null before calling it.
     */
    MainArticleDelegate delegate;

    public void setDelegate(MainArticleDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void changeContainerToDetails(String itemnumber, boolean editeMode) {

        // The source tag "main_article" and the boolean are passed to the fragment, which gets
        // this presenter before the view shows it.
        Fragment fragment = DetailsProductFragment.newInstance(itemnumber, "main_article", editeMode);
        ((DetailsProductFragment)fragment).setMainArticlesPresenter(this);
        getMvpView().setFragment(fragment);
    }

    @Override
    public void openIvQrScanner() {
        getMvpView().redirectToIvQrScanner();
    }

    @Override
    public void redirectToMain() {
        ArticlesFragment fragment = new ArticlesFragment();
        fragment.setMainPresenter(this);
        Bundle extra = new Bundle();
        extra.putString("title", "Mes articles");
        fragment.setArguments(extra);
        getMvpView().setFragment(fragment);
    }

    @Override
    public void setTitlePage(String title) {

        getMvpView().setHeaderTitle(title);
    }

    @Override
    public void setTitlePage(String title, String titleheder, String DemmandeNumber) {

        getMvpView().setHeaderTitle(title,titleheder,DemmandeNumber);
    }

    @Override
    public void setDemandeCount(String count) {
        getMvpView().setTxtCountDemmande(count);
    }

    @Override
    public void setIconCart(int resId) {
        getMvpView().setIconCart(resId);
    }

    @Override
    public void updateHeaderCounter(){
getMvpView().updateHeaderCounter();
    }

    /**
     * Only an ArticlesFragment page is refreshed; other pages are left as they are. The current
     * page is the last one given to setFragment.
     */
    @Override
    public void updateCurrentPage(){

        if(getMvpView().getCurrentFragment() instanceof ArticlesFragment){
            ((ArticlesFragment)getMvpView().getCurrentFragment()).updateDisabledItems();
        }

    }

    @Override
    public void changePageFragment(Fragment frag) {
        getMvpView().setFragment(frag);
    }

    @Override
    public void redirectToMesDemandes() {
        Intent intent = new Intent(getMvpView().getContext(), MainDemandActivity.class);
        // PAGE_ID picks the page that MainDemandActivity opens.
        intent.putExtra("PAGE_ID", MainDemandActivity.ID_DEMAND_PAGE);
        getMvpView().redirectToPage(intent);
    }

    @Override
    public void clearBackStack(int from) {
        getMvpView().clearBackStack(from);
    }

    @Override
    public void redirectToPDF(String url_pdf) {
        Intent intent= new Intent(getMvpView().getContext(), PDFViewerActivity.class);
        intent.putExtra("PDF_URL_KEY", url_pdf);
        intent.putExtra("from", "articles");
        // Starts the viewer directly from the view's context rather than through redirectToPage.
        getMvpView().getContext().startActivity(intent);

    }




    public interface MainArticleDelegate {
        void onUpdatedCounter();
    }
}
