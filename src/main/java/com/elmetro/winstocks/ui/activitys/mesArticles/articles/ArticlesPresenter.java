/*
 * Drives a paged, scrolling list of articles: it requests rows from the API service, appends them
 * to articleList, and tells ProduitsAdapter to redraw. Three sources feed the list: the full list
 * with an optional search term, the list for one selected target code (codeSelectedCible), and the
 * non-conforming list (isNonComform). The pull-to-refresh and load-more listener chooses among
 * them from those two fields, while page, page_count and total_count track how far loading has
 * got. Each row's popup menu can add the article to a basket, report it lost or stolen, file a
 * fault declaration or open its technical sheet, and a separate request fills the non-conforming
 * counter. init must run first, because it builds the adapter and registers the listener that the
 * other methods rely on.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.articles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.elmetro.winstocks.Adapters.ProduitsAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.ApiInterface;
import com.elmetro.winstocks.data.network.model.ApiResponse;
import com.elmetro.winstocks.data.network.model.responce.ArticleCounterResponse;
import com.elmetro.winstocks.data.network.model.responce.ArticleInfoResponces;
import com.elmetro.winstocks.data.network.model.responce.MesArticlesResponce;
import com.elmetro.winstocks.data.network.model.responce.PanierAddResponse;
import com.elmetro.winstocks.data.network.model.responce.PanierResponse;
import com.elmetro.winstocks.ui.activitys.mesArticles.ArticlesHeaderFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesPresenter;
import com.elmetro.winstocks.ui.activitys.mesArticles.reservation.PanierArticleFragment;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.elmetro.winstocks.ui.dialogs.ArticlesCiblesDialogue;
import com.elmetro.winstocks.ui.dialogs.Yes_No_Dialog;
import com.elmetro.winstocks.utils.CommonUtils;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timber.log.Timber;

public class ArticlesPresenter<V extends ArticlesMvpView> extends BasePresenter<V>
        implements ArticlesMvpPresenter<V>, ProduitsAdapter.OnPopupClickListener, MainArticlesPresenter.MainArticleDelegate {

    /**
     * Matched against the tag passed to onSlideViewButtonClick to tell the search button from the
     * filter button.
     */
    private String TAG_ACTION_SEARCH = "TAG_ACTION_SEARCH";
    private String TAG_ACTION_FILTRE = "TAG_ACTION_FILTRE";

    /**
     * Whether the search panel or the filter panel is open. Opening one sets the other to false,
     * so at most one is true after any click.
     */
    private boolean isSearch;
    private boolean isFiltre;

    /**
     * Created in setUpRecyclerView, so it is null until init has run; setDisabledItem checks for
     * that.
     */
    private ProduitsAdapter produitsAdapter;
    /**
     * Paging state copied from the last successful response. Load more adds page_count to page and
     * stops once articleList holds total_count rows.
     */
    int page_offset;
    int page_count;
    int total_count;
    /**
     * Starts at 1 and is set back to 1 whenever the list is rebuilt. If the server reports
     * page_count 30, the second request asks for 31.
     */
    int page = 1;
    /**
     * True while the non-conforming list is shown; changeFilterColor flips it after it has started
     * the matching load.
     */
    public boolean isNonComform = false;
    ArrayList<PanierResponse.PanierData> listPanier = new ArrayList<>();

    /**
     * The rows every loader appends to and the list the adapter is built on. Callers clear it
     * before asking for the first page, and loaders never clear it themselves.
     */
    private ArrayList<MesArticlesResponce.Article> articleList = new ArrayList<>();
    private boolean onGoingAnime = false;
    /**
     * Target code the list is filtered by, null for no filter. An empty string coming from the
     * filter dialog is turned back into null by filterListByCodeCible.
     */
    String codeSelectedCible = null;
    /**
     * The term of the last request of the full list, null for none; load more asks with it.
     */
    String term = null;


    /**
     * Entry point for the screen; it must run before any other method that touches the adapter.
     */
    @Override
    public void init() {
        // getCodeCible must not be null here; a non-empty value preselects that target, so the
        // counter below and later reloads use it.
        if (!getMvpView().getCodeCible().equals(""))
            codeSelectedCible = getMvpView().getCodeCible();
        // Requests the non-conforming count for the chosen target, or for no target when
        // codeSelectedCible is still null.
        initCounter(codeSelectedCible);
        setUpRecyclerView();
        // Puts the basket screen's shared static page type back to its default whenever this list
        // is set up.
        PanierArticleFragment.page_type = PanierArticleFragment.ID_TYPE_DEFAULT;
        Log.v("Articles", "Recycler Created");
    }

    /**
     * Toggles between the non-conforming list and the full list, recolouring the count button to
     * show which one is active.
     */
    @Override
    public void changeFilterColor() {
        // Both branches start again from the first page, so the old rows are dropped before the
        // new request appends.
        articleList.clear();
        page = 1;
        if (isNonComform) {
            getMvpView().getBtn_articles_count().setColorFilter(ContextCompat.getColor(getMvpView().getContext(), R.color.green_clear), PorterDuff.Mode.MULTIPLY);
            articleList.clear();
            // Loads the full list with no search term, which also clears the stored term.
            getMesArticlesData(1, null);
        } else {
            getMvpView().getBtn_articles_count().setColorFilter(ContextCompat.getColor(getMvpView().getContext(), R.color.black_effective), PorterDuff.Mode.MULTIPLY);
            filterListNonComform(1);
        }
        isNonComform = !isNonComform;
    }

    /**
     * Builds the adapter on articleList, wires this presenter as its presenter and popup listener,
     * and attaches it to the RecyclerView.
     */
    private void setUpRecyclerView() {
        getMvpView().showLoading();
        produitsAdapter = new ProduitsAdapter(articleList, getMvpView().getContext());
        produitsAdapter.setPresenter(this);
        produitsAdapter.setmListener(this);
        Timber.v("type_page = " + ArticlesHeaderFragment.type_panier);
        // Basket type "3" disables menu item 0, type "2" disables item 1, and no type disables
        // item -1. Any other non-null value leaves the adapter's setting as it is.
        if (ArticlesHeaderFragment.type_panier != null) {
            if (ArticlesHeaderFragment.type_panier.equals("3"))
                produitsAdapter.setDisabledItem(0);
            else if (ArticlesHeaderFragment.type_panier.equals("2"))
                produitsAdapter.setDisabledItem(1);
        } else
            produitsAdapter.setDisabledItem(-1);

        LinearLayoutManager manager = new LinearLayoutManager(getMvpView().getContext());
        getMvpView().getRvListOfProduct().setLayoutManager(manager);
        getMvpView().getRvListOfProduct().setAdapter(produitsAdapter);
        getMvpView().getRvListOfProduct().setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        // Keeps up to 20 off-screen rows bound, so scrolling back does not rebind them at once.
        getMvpView().getRvListOfProduct().setItemViewCacheSize(20);
        getMvpView().getRvListOfProduct().setDrawingCacheEnabled(true);
        getMvpView().getRvListOfProduct().setHasFixedSize(true);


        // Defaults the type only after the check above has used null to choose -1; moving this
        // line earlier would skip that case.
        if (ArticlesHeaderFragment.type_panier == null) {
            ArticlesHeaderFragment.type_panier = "0";
        }

        // This only registers the pull-to-refresh and load-more listener. The first page is
        // requested by the fragment's onResume (updateData).
        onRefresh();
    }


    /**
     * Requests one page of 30 rows of the full list, optionally narrowed by a search term and by
     * the selected target. It appends the rows and updates the paging fields. The parameter page
     * shadows the field of the same name.
     */
    private void getMesArticlesData(int page, String search) {
            getMvpView().showLoading();
            ApiInterface service = APIClient.getInstance(getMvpView().getContext()).getService();
            // A null or empty target code is sent as null, so the request carries no target
            // filter.
            String codeCible = (codeSelectedCible == null) ? "" : codeSelectedCible;
            // Stored before the request is sent, so load more reuses the term even if this request
            // fails; passing null clears it.
            term = search;
            // The request runs on a new thread and its result is delivered on the main thread,
            // which is why the callbacks can touch views.
            service.getMesArticles(page, 30, search, (codeCible.equals("")) ? null : codeCible).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<MesArticlesResponce>() {
                        @Override
                        public void onSuccess(MesArticlesResponce responce) {
                            getMvpView().hideLoading();
                            articleList.addAll(responce.getData().getArticles());
                            // total_count arrives as a string and is parsed here; the other two
                            // paging values arrive as ints.
                            total_count = Integer.parseInt(responce.getPage().getTotal_count());
                            page_offset = responce.getPage().getPage_offset();
                            page_count = responce.getPage().getPage_count();
                            produitsAdapter.notifyDataSetChanged();
                            // Both indicators are stopped because this method serves
                            // pull-to-refresh as well as load more.
                            getMvpView().getRefresh().finishRefresh();
                            getMvpView().getRefresh().finishRefreshLoadMore();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                            getMvpView().hideLoading();
                            getMvpView().getRefresh().finishRefresh();
                            getMvpView().getRefresh().finishRefreshLoadMore();
                            // Undoes the advance made by load more, but only when this request was
                            // for a later page and no other page has been asked for since. The
                            // next load more then asks for the same page again. For example, if
                            // page went from 1 to 31 and 31 failed, page returns to 1.
                            if (page > 1 && ArticlesPresenter.this.page == page) ArticlesPresenter.this.page -= page_count;
                            getMvpView().hideLoading();
                        }
                    });
    }


    @Override
    public void SearchByTerm(String term) {
        // Replaces the list with results for the term, from the first row, instead of appending to it.
        articleList.clear();
        page = 1;
        getMesArticlesData(page, term);
    }

    /**
     * Handles the header's search and filter buttons. Each click opens the panel if it is closed
     * and closes it if it is open, using the isSearch and isFiltre flags.
     */
    @Override
    public void onSlideViewButtonClick(View view, String tag) {
        if (tag.equals(TAG_ACTION_SEARCH)) {
            // Closing the search panel shows the drop-down again, restores the button style,
            // slides the view up and hides the keyboard. The cast assumes the view's context is
            // MainArticlesActivity.
            if (isSearch) {
                getMvpView().getDropDownView().setVisibility(View.VISIBLE);
                getMvpView().getBtnSearch().setBackgroundResource(R.drawable.horizaontal_white_gradient);
                getMvpView().getImgBtnSearch().setImageResource(R.drawable.icon_search_green);

                slideUp(view);
                KeyboardUtils.hideSoftInput((MainArticlesActivity) getMvpView().getContext());
            } else {
                getMvpView().getImgBtnSearch().setImageResource(R.drawable.icon_search_white);
                getMvpView().getBtnSearch().setBackgroundResource(R.drawable.vertical_green_gradient);
                getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_green);
                getMvpView().getBtnfilter().setBackgroundResource(R.drawable.horizaontal_white_gradient);
                // Opening search marks the filter panel closed and restyles its button, so the two
                // panels are never marked open together.
                isFiltre = false;
                getMvpView().getSearchLayout().setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(getMvpView().getRechercheET(), getMvpView().getContext());
                slideDown(view);

            }
            isSearch = !isSearch;


        }
        if (tag.equals(TAG_ACTION_FILTRE)) {

            // Closing the filter panel drops the target, resets the counter to no target and
            // reloads the full list from the first page with no term.
            if (isFiltre) {
                getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_green);
                getMvpView().getBtnfilter().setBackgroundResource(R.drawable.horizaontal_white_gradient);
                slideUp(view);
                page = 1;
                codeSelectedCible = null;
                initCounter(null);
                articleList.clear();
                // Redrawing the empty list right away clears the old rows from the screen while
                // the new request is pending.
                produitsAdapter.notifyDataSetChanged();
                getMesArticlesData(page, null);
            } else {

                getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_articles_white);
                getMvpView().getBtnfilter().setBackgroundResource(R.drawable.green_shape_arc);
                getMvpView().getImgBtnSearch().setImageResource(R.drawable.icon_search_green);
                getMvpView().getBtnSearch().setBackgroundResource(R.drawable.horizaontal_white_gradient);
                KeyboardUtils.hideSoftInput((MainArticlesActivity) getMvpView().getContext());
                isSearch = false;
                getMvpView().getSearchLayout().setVisibility(View.GONE);
                getMvpView().getDropDownView().setVisibility(View.GONE);

                showFilterDialoge();

            }
            isFiltre = !isFiltre;
        }
    }

    /**
     * Opens the target picker. When it closes, it reads the code the dialog left in its field and
     * reloads the list from the first page for that code.
     */
    private void showFilterDialoge() {

        ArticlesCiblesDialogue articlesCiblesDialogue = new ArticlesCiblesDialogue(getMvpView().getContext());
        articlesCiblesDialogue.show();
        articlesCiblesDialogue.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                codeSelectedCible = articlesCiblesDialogue.codeSelectedCible;
                // If the dialog leaves an empty code, filterListByCodeCible goes back to the full
                // list and flips isFiltre back, so the filter panel counts as closed again.
                filterListByCodeCible(codeSelectedCible, 1);
            }
        });

    }


    /**
     * Fades the view out and then makes it invisible. The onGoingAnime flag is shared with
     * slideDown, so a running slide is cancelled before a new one starts.
     */
    @Override
    public void slideUp(View view) {
        if (onGoingAnime)
            view.animate().cancel();
        // Cleared only in onAnimationEnd, so the flag stays true for as long as a slide is
        // running.
        onGoingAnime = true;
        view.
                animate()
                .translationY(0)
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.INVISIBLE);
                        onGoingAnime = false;
                    }
                });
    }

    /**
     * Makes the view visible at alpha 0, then fades it in over 500 ms while moving it down by its
     * own height.
     */
    @Override
    public void slideDown(View view) {
        if (onGoingAnime)
            view.animate().cancel();
        onGoingAnime = true;
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        view

                .animate()
                .translationY(view.getHeight())
                .alpha(1.0f)
                .setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                onGoingAnime = false;

            }
        });
    }

    /**
     * Requests one page of 30 non-conforming rows, sending the "non" value with the target code or
     * null. The rows are appended to articleList and the adapter is given that list again. Unlike
     * the full list, this request uses no search term and does not change term.
     */
    @Override
    public void filterListNonComform(int page) {
        // Displays the method name through the view's showMessage each time the method is called.
        getMvpView().showMessage("filterListNonComform");
        getMvpView().showLoading();
        ApiInterface service = APIClient.getInstance(getMvpView().getContext()).getService();
        String codeCible = (codeSelectedCible == null) ? "" : codeSelectedCible;
        service.getMesArticlesNonConforme(
                (codeCible.equals("")) ? null : codeCible,
                "non", page, 30).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<MesArticlesResponce>() {
                    @Override
                    public void onSuccess(MesArticlesResponce responce) {
                        getMvpView().hideLoading();

                        articleList.addAll(responce.getData().getArticles());
                        total_count = Integer.parseInt(responce.getPage().getTotal_count());
                        page_offset = responce.getPage().getPage_offset();
                        page_count = responce.getPage().getPage_count();
                        produitsAdapter.setListData(articleList);
                        produitsAdapter.notifyDataSetChanged();
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        getMvpView().hideLoading();
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        // Same rollback as in getMesArticlesData: a failed later page moves page
                        // back by page_count so the next load more asks again.
                        if (page > 1 && ArticlesPresenter.this.page == page) ArticlesPresenter.this.page -= page_count;
                    }

                });
    }

    /**
     * Reapplies the basket-type rule from setUpRecyclerView. The adapter may not exist yet, and in
     * that case nothing happens.
     */
    @Override
    public void setDisabledItem() {
        if (produitsAdapter != null) {
            if (ArticlesHeaderFragment.type_panier != null) {
                if (ArticlesHeaderFragment.type_panier.equals("3"))
                    produitsAdapter.setDisabledItem(0);
                else if (ArticlesHeaderFragment.type_panier.equals("2"))
                    produitsAdapter.setDisabledItem(1);
            } else
                produitsAdapter.setDisabledItem(-1);
        }
    }


    /**
     * Clears the list and reloads it from the first row with the current target filter. This does
     * not take the non-conforming mode into account.
     */
    @Override
    public void updateData() {
        articleList.clear();
        page = 1;
        if (codeSelectedCible == null) {
            getMesArticlesData(page, null);
            Log.i("page", "" + page);
        } else {
            filterListByCodeCible(codeSelectedCible, page);
        }
    }


    /**
     * Loads one page of 30 rows for the given target code. Page 1 clears the list first and later
     * pages append. The code must not be null, and an empty code means "no filter" and goes back
     * to the full list.
     */
    public void filterListByCodeCible(String codeCible, int page) {
        if (page == 1)
            articleList.clear();
        // Redraws at once, so on page 1 the cleared list replaces the old rows before the response
        // arrives.
        produitsAdapter.notifyDataSetChanged();

        // Refreshes the counter for this target on every call, load-more pages included.
        initCounter(codeCible);

        // An empty code resets the filter button, the target and the page field, then loads the
        // full list with no term. isFiltre is flipped because this path closes the filter.
        if (codeCible.equals("")) {
            getMvpView().getImgBtnFilter().setImageResource(R.drawable.icon_filtre_green);
            getMvpView().getBtnfilter().setBackgroundResource(R.drawable.horizaontal_white_gradient);
            this.page = 1;
            codeSelectedCible = null;
            getMesArticlesData(page, null);
            isFiltre = !isFiltre;
            return;
        }

        if (!getMvpView().getCodeCible().equals("")) {

        }

        getMvpView().showLoading();
        ApiInterface service = APIClient.getInstance(getMvpView().getContext()).getService();
        service.getMesArticlesByCodeCible(codeCible, page, 30).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<MesArticlesResponce>() {
                    @Override
                    public void onSuccess(MesArticlesResponce responce) {
                        getMvpView().hideLoading();

                        articleList.addAll(responce.getData().getArticles());
                        total_count = Integer.parseInt(responce.getPage().getTotal_count());
                        page_offset = responce.getPage().getPage_offset();
                        page_count = responce.getPage().getPage_count();
                        produitsAdapter.setListData(articleList);
                        produitsAdapter.notifyDataSetChanged();
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        getMvpView().hideLoading();
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        // Same rollback as the other loaders, keyed to the page parameter and the
                        // current page field.
                        if (page > 1 && ArticlesPresenter.this.page == page) ArticlesPresenter.this.page -= page_count;
                    }

                });
    }

    /**
     * Fetches the non-conforming count for the target, with null meaning none, and shows it in the
     * count text. On error the text keeps its previous value and visibility.
     */
    private void initCounter(String codeCible) {
        ApiInterface service = APIClient.getInstance(getMvpView().getContext()).getService();

        service.getMesArticleCounter(codeCible).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ArticleCounterResponse>() {
                    @Override
                    public void onSuccess(ArticleCounterResponse response) {
                        getMvpView().getTxtCount().setText(response.getData().getCountNonConforme());
                        getMvpView().getTxtCount().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);

                    }
                });

    }

    /**
     * Asks the main presenter to swap the container to the article's details. If none is attached,
     * the request is only logged as a warning.
     */
    @Override
    public void redirectToDetailsArticle(String code, boolean showDetails) {
        if (getMvpView().getMainArticlesPresenter() != null) {
            getMvpView().getMainArticlesPresenter().changeContainerToDetails(code, showDetails);
        } else {
            Timber.w("No Main Presenter added for ArticleFragment");
        }
    }

    /**
     * Registers the pull-to-refresh and load-more callbacks and does not load anything itself.
     * Both callbacks choose the source from isNonComform first and then from codeSelectedCible.
     */
    void onRefresh() {
        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull always restarts at page 1 and, on the full list, drops the search term by
                // passing null.
                page = 1;
                articleList.clear();
                if (!isNonComform) {
                    if (codeSelectedCible == null) {
                        getMesArticlesData(page, null);
                        Log.i("page", "" + page);
                    } else {
                        filterListByCodeCible(codeSelectedCible, page);
                    }
                } else {
                    filterListNonComform(page);
                }

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Stops once the list holds all rows the server reported. For example, 60 rows
                // with a total_count of 60 just ends the spinner without making a request.
                if (articleList.size() < total_count) {
                    // Advances before the request. The loaders' onError undoes this when that
                    // request fails.
                    page += page_count;
                    if (!isNonComform) {
                        if (codeSelectedCible == null) {
                            // Keeps the last search term, so later pages of a search stay inside
                            // that search.
                            getMesArticlesData(page, term);
                        } else {
                            filterListByCodeCible(codeSelectedCible, page);
                        }
                    } else {
                        filterListNonComform(page);
                    }

                } else {
                    getMvpView().getRefresh().finishRefreshLoadMore();
                }

            }

        });

    }

    /**
     * Runs the action picked in a row's popup menu. position indexes articleList, so it must match
     * the rows the adapter is currently showing.
     */
    @Override
    public void onMenuItemClick(MenuItem item, int position) {

        switch (item.getItemId()) {
            case R.id.item_menu_retour:
                //On store l'article dans le panier
                if (articleList.get(position).getGestion().equals("U")) {
                    addToCard("2", articleList.get(position).getGestion(), articleList.get(position).getCode(), "1",
                            articleList.get(position).getType_cible(), articleList.get(position).getCode_cible(), articleList.get(position).getDesignation_cible());
                    // After a return has been added, menu item 1 is disabled, matching the rule
                    // applied when the basket type is "2".
                    produitsAdapter.setDisabledItem(1);
                } else
                    showEditQtyDialog("2", position);
                break;
            case R.id.item_menu_mutation:
                if (articleList.get(position).getGestion().equals("U")) {
                    addToCard("3", articleList.get(position).getGestion(), articleList.get(position).getCode(), "1",
                            articleList.get(position).getType_cible(), articleList.get(position).getCode_cible(), articleList.get(position).getDesignation_cible());
                    produitsAdapter.setDisabledItem(0);
                } else
                    showEditQtyDialog("3", position);
                break;
            case R.id.item_menu_perte:
                // Loss and theft always send a quantity of "1" and ask for confirmation first.
                productAction(getMvpView(), "PERT_ACTION", articleList.get(position).getGestion(), articleList.get(position).getCode(), "1",
                        articleList.get(position).getType_cible(), articleList.get(position).getCode_cible(), articleList.get(position).getDesignation_cible());
                break;
            case R.id.item_menu_vole:
                productAction(getMvpView(), "VOL_ACTION", articleList.get(position).getGestion(), articleList.get(position).getCode(), "1",
                        articleList.get(position).getType_cible(), articleList.get(position).getCode_cible(), articleList.get(position).getDesignation_cible());
                break;
            // Has no action.
            case R.id.menu_item_pdf_notice_utilisation:
                break;
            case R.id.menu_item_declaration:
                declarationPanne(articleList.get(position).getCode());
                break;
            case R.id.menu_item_pdf_fiche_technique:
                // The row has no document link: it comes with the article sheet, as on the sheet's menu.
                APIClient.getInstance(getMvpView().getContext()).getService().getArticleInfo(articleList.get(position).getCode())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableSingleObserver<ArticleInfoResponces>() {
                            @Override
                            public void onSuccess(ArticleInfoResponces responce) {
                                // Passes the sheet field through verifyEmptyStr before handing it
                                // to the main presenter to open.
                                getMvpView().getMainArticlesPresenter().redirectToPDF(CommonUtils.verifyEmptyStr(responce.getData().getFiche_technique()));
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Builds the loss or theft request for one article, asks for confirmation, and sends it to the
     * endpoint that matches action. It is static and takes any MvpView, so other screens can call
     * it too.
     */
    public static void productAction(MvpView view, String action, String gestion,
                               String code, String qte, String cibleType, String codeCible, String designationCible) {
        // The loading indicator is shown before the dialog appears. It is hidden on a negative
        // answer or when the request finishes, whatever the outcome.
        view.showLoading();
        // A target type of "chantier" is sent as 1 and any other value as 2; cibleType must not be
        // null.
        int typeCible = (cibleType.equals("chantier")) ? 1 : 2;
        // The form is built once, before the dialog, and the confirm callback sends that same
        // body.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("gestion", gestion)
                .addFormDataPart("code", code)
                .addFormDataPart("qte_panier", qte)
                .addFormDataPart("type_cible", typeCible + "")
                .addFormDataPart("code_cible", codeCible)
                .addFormDataPart("designation_cible", designationCible).build();
        // Only "PERT_ACTION" and "VOL_ACTION" open a dialog. Any other action string falls through
        // to default and sends nothing.
        switch (action) {
            case "PERT_ACTION":
                Yes_No_Dialog yes_no_dialog = new Yes_No_Dialog(view.getContext(),
                        "Perte !", "Êtes-vous sûr d'avoir perdu cet article ?");
                yes_no_dialog.setListener(new Yes_No_Dialog.YesNoListener() {
                    @Override
                    public void onDialogPositiveClick() {
                        ApiInterface service = APIClient.getInstance(view.getContext()).getService();

                        service.metArticleenPerte(requestBody).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableSingleObserver<PanierAddResponse>() {
                                    @Override
                                    public void onSuccess(PanierAddResponse response) {
                                        view.hideLoading();
                                        response.getStatus();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.v("Error  on add to 'Panier' : %s", e.getMessage());
                                        view.hideLoading();
                                    }
                                });
                    }

                    @Override
                    public void onDialogNegativeClick() {
                        yes_no_dialog.dismiss();
                        view.hideLoading();
                    }
                });

                yes_no_dialog.show();

                break;
            case "VOL_ACTION":
                Yes_No_Dialog yes_no_dialog2 = new Yes_No_Dialog(view.getContext(),
                        "Voler !", "Êtes-vous sûr de vous êtes fait voler cet article ?");
                yes_no_dialog2.setListener(new Yes_No_Dialog.YesNoListener() {
                    @Override
                    public void onDialogPositiveClick() {
                        ApiInterface service = APIClient.getInstance(view.getContext()).getService();

                        service.metArticleenVole(requestBody).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableSingleObserver<PanierAddResponse>() {
                                    @Override
                                    public void onSuccess(PanierAddResponse response) {
                                        view.hideLoading();
                                        response.getStatus();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.v("Error  on add to 'Panier' : %s", e.getMessage());
                                        view.hideLoading();
                                    }
                                });
                    }

                    @Override
                    public void onDialogNegativeClick() {
                        yes_no_dialog2.dismiss();
                        view.hideLoading();
                    }
                });
                yes_no_dialog2.show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a fault-declaration form for the article code. Because the dialog cannot be cancelled,
     * only the close button or the send button dismisses it.
     */
    private void declarationPanne(String code) {
        Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_declaration_panne);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText commentaireET = (EditText)
                dialog.findViewById(R.id.eTCommentaire);

        dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the code together with whatever comment text is in the field, which may be
                // empty.
                MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("code", code)
                        .addFormDataPart("commentaire", commentaireET.getText().toString())
                        .build();

                ApiInterface service = APIClient.getInstance(getMvpView().getContext()).getService();
                service.declarationPanne(body).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableSingleObserver<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shown through the view, so the message still appears after the
                                // dialog has been dismissed.
                                getMvpView().showMessage("Probleme");
                            }
                        });
                // Closes the dialog as soon as the request has started, without waiting for the
                // reply.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lets the user choose how many units to put in the basket, between 0 and the available
     * quantity, and then calls addToCard with the given basket type.
     */
    private void showEditQtyDialog(String typePanier, final int position) {

        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_qty_article);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText qtyET = (EditText)
                dialog.findViewById(R.id.qtyET);

        // verifyIntegerStr turns the article's quantity string into an int. The field starts at
        // that maximum.
        final int qteDisponible = CommonUtils.verifyIntegerStr(articleList.get(position).getQte());
        qtyET.setText(qteDisponible + "");

        dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qte = CommonUtils.verifyIntegerStr(qtyET.getText().toString());
                // Plus stops at the available quantity; for example, with 5 available, a field
                // showing 5 stays at 5.
                if (qte < qteDisponible)
                    qte += 1;
                qtyET.setText(qte + "");
            }
        });
        dialog.findViewById(R.id.btnMoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText qtyET = (EditText) dialog.findViewById(R.id.qtyET);
                int qte = CommonUtils.verifyIntegerStr(qtyET.getText().toString());
                // Minus never goes below 0, so 0 itself can still be submitted.
                if (qte > 0)
                    qte -= 1;
                qtyET.setText(qte + "");
            }
        });

        dialog.findViewById(R.id.btn_valide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qte = CommonUtils.verifyIntegerStr(qtyET.getText().toString());
                // Typed values above the available quantity are rejected with an error on the
                // field, and the dialog stays open.
                if (qteDisponible < qte) {
                    qtyET.setError("La quantité demandée doit être inférieure ou égale à la quantité disponible");
                } else {
                    // Sends the field's text as typed, not the parsed number.
                    addToCard(typePanier, articleList.get(position).getGestion(), articleList.get(position).getCode(), qtyET.getText().toString(),
                            articleList.get(position).getType_cible(), articleList.get(position).getCode_cible(), articleList.get(position).getDesignation_cible());
                    dialog.dismiss();
                    // Applies the same menu-item rule as a direct add: type "2" disables item 1
                    // and type "3" disables item 0.
                    if (typePanier.equals("2"))
                        produitsAdapter.setDisabledItem(1);
                    else if (typePanier.equals("3"))
                        produitsAdapter.setDisabledItem(0);
                }
            }
        });

        dialog.show();
    }

    /**
     * Posts one article to the basket. When the server reports success, it updates the header
     * counter and reloads the list.
     */
    private void addToCard(String typePanier, String gestion, String code, String qte, String cibleType, String codeCible, String designationCible) {
        getMvpView().showLoading();
        int typeCible = (cibleType.equals("chantier")) ? 1 : 2;
        // In normal mode the form carries no reservation number. In any other mode,
        // ArticlesHeaderFragment.num_res is added to the form. FLAG_EDIT_MODE must not be null.
        MultipartBody multipartBody = (MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)) ?
                new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("type_panier", typePanier)
                        .addFormDataPart("gestion", gestion)
                        .addFormDataPart("code", code)
                        .addFormDataPart("qte_panier", qte)
                        .addFormDataPart("type_cible", typeCible + "")
                        .addFormDataPart("code_cible", codeCible)
                        .addFormDataPart("designation_cible", designationCible).build() : new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type_panier", typePanier)
                .addFormDataPart("gestion", gestion)
                .addFormDataPart("code", code)
                .addFormDataPart("qte_panier", qte)
                .addFormDataPart("num_res", ArticlesHeaderFragment.num_res)
                .addFormDataPart("type_cible", typeCible + "")
                .addFormDataPart("code_cible", codeCible)
                .addFormDataPart("designation_cible", designationCible).build();

        ApiInterface service = APIClient.getInstance(getMvpView().getContext()).getService();
        service.ajouterAuPanier(multipartBody).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<PanierAddResponse>() {
                    @Override
                    public void onSuccess(PanierAddResponse response) {
                        getMvpView().hideLoading();
                        // A reply with a false status only hides the loader; nothing is refreshed.
                        if (response.getStatus()) {
                            getMvpView().getMainArticlesPresenter().updateHeaderCounter();
                            // reload the list one second later
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // This reload restarts at page 1 with the target code and
                                    // term only, even while the non-conforming list is shown.
                                    articleList.clear();
                                    page = 1;
                                    if (codeSelectedCible == null) {
                                        getMesArticlesData(page, term);
                                        Log.i("page", "" + page);
                                    } else
                                        filterListByCodeCible(codeSelectedCible, page);
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.v("Error  on add to 'Panier' : %s", e.getMessage());
                        getMvpView().hideLoading();
                        // Failure is reported to the user with a long toast, in addition to being
                        // logged.
                        Toast.makeText(getMvpView().getContext(), "Échec d'ajout au panier", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Part of MainArticleDelegate; this presenter does nothing when the counter is updated.
     */
    @Override
    public void onUpdatedCounter() {}
}
