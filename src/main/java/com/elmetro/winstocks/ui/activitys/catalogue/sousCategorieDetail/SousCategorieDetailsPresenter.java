/*
 * Shows a paged, searchable list of the articles of one sub-family in a RecyclerView, and lets the
 * user add an article to the basket or open its info dialog. initRecycler sets up the adapter over
 * the shared articles list, loads the first page and installs the pull-to-refresh listeners.
 * Refresh, load-more and SearchByTerm each set the page and search fields and then call getData,
 * whose success callback replaces the list contents and stores the server's paging values. Row
 * clicks lead either to a quantity dialog that posts to the basket endpoint or to a details dialog
 * that loads certificate links before it appears.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.sousCategorieDetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.elmetro.winstocks.Adapters.ArticleLotConsoAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.ApiInterface;
import com.elmetro.winstocks.data.network.model.responce.ArticleInfoResponces;
import com.elmetro.winstocks.data.network.model.responce.PanierAddResponse;
import com.elmetro.winstocks.data.network.model.responce.SousfamilleResponce;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.catalogue.articleInfo.ArticleDetailsFragment;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.utils.CommonUtils;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import timber.log.Timber;

/**
 * Also acts as the adapter's click listener, so every row click comes back to onArticleItemClick
 * with a position into articles.
 */
public class SousCategorieDetailsPresenter<V extends SousCategorieDetailsMvpView> extends BasePresenter<V>
        implements SousCategorieDetailsMvpPresenter<V>, ArticleLotConsoAdapter.ItemClickListener {

    /**
     * Paging values copied from the last successful response. Before any response they are 0, so a
     * load-more adds 0 to page, and since 1 <= 0 fails, nothing is requested.
     */
    private int total_count;
    private int page_offset;
    private int page_count;
    private ArticleLotConsoAdapter articleLotConsoAdapter;
    /**
     * Never reassigned: it is cleared and refilled in place, and each change is followed by
     * notifyDataSetChanged on the adapter that was built over it.
     */
    private ArrayList<SousfamilleResponce.SousFamilles> articles = new ArrayList<>();

    /**
     * Pairs of tab background view and tab icon, indexed by onTabSelected. initTabs fills only
     * index 0, with the search button.
     */
    private ArrayList<Pair<View,ImageView>> tabs = new ArrayList<>();
    /**
     * True while a slide animation is running, so the next slide cancels it before starting its
     * own.
     */
    private boolean onGoingAnime = false;
    /**
     * Whether the drop-down search view is shown. It is flipped after every showSearchBar call.
     */
    private boolean isVisible = false;
    /**
     * -1 means no tab is highlighted.
     */
    private int selectedTab = -1;

    /**
     * Page value sent to the server. It starts at 1, is reset to 1 by refresh and search, and
     * grows by page_count on load-more.
     */
    private int page = 1;

    /**
     * Term of the current search, or null when the list is not filtered.
     */
    private String searchTerm;

    @Override
    public void initRecycler() {
        // Tabs are built first so that onTabSelected has entries to index.
        initTabs();
        articleLotConsoAdapter = new ArticleLotConsoAdapter(getMvpView().getContext(), articles);
        articleLotConsoAdapter.setClickListener(this);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getMvpView().getContext());
        getMvpView().getRvListOfartilcs().setLayoutManager(verticalLayoutManager);
        getMvpView().getRvListOfartilcs().setItemAnimator(new DefaultItemAnimator());
        getMvpView().getRvListOfartilcs().setAdapter(articleLotConsoAdapter);
        getMvpView().getRvListOfartilcs().setNestedScrollingEnabled(false);
        // The first page is requested before the refresh listener exists, so this load ends
        // through hideLoading and the finish calls in getData.
        getData(page,null);

        onRefresh();
    }
    private void initTabs() {
        tabs = new ArrayList<>();
        tabs.add(Pair.create(getMvpView().getBtnSearch(),getMvpView().getImgBtnSearch()));
    }
    /**
     * Requests one page of at most 30 rows for the view's sub-family and replaces the list with
     * it. A null searchTerm requests the unfiltered list. A null gestion on the sub-family throws
     * at toLowerCase before any request is made.
     */
    private void getData(int pageNumber,@Nullable String searchTerm) {
        getMvpView().showLoading();
        ApiInterface apiInterface = APIClient.getInstance(getMvpView().getContext()).getService();
        SousfamilleResponce.SousFamilles sousFamilles = getMvpView().getSousFamilles();
        Single<SousfamilleResponce> response = apiInterface.getArticlesListOfLOTCONSO(
                sousFamilles.getCodeFamille(),
                sousFamilles.getCodeSousFamille(),
                sousFamilles.getGestion().toLowerCase(), String.valueOf(pageNumber), String.valueOf(30),searchTerm);
        // The request runs on a new thread and the callbacks run on the main thread, because they
        // touch the adapter and the views.
        response.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<SousfamilleResponce>() {
                    @Override
                    public void onSuccess(@NonNull SousfamilleResponce responce) {
                        // Contents are replaced, not appended, so the screen holds one page at a
                        // time.
                        articles.clear();
                        articles.addAll(responce.getData().getSousFamilles());
                        articleLotConsoAdapter.notifyDataSetChanged();
                        // total_count arrives as a string and is parsed here, while offset and
                        // count arrive as ints.
                        total_count = Integer.parseInt(responce.getPage().getTotal_count());
                        page_offset = responce.getPage().getPage_offset();
                        page_count = responce.getPage().getPage_count();
                        getMvpView().hideLoading();
                        // Both finish calls are made because either a pull-to-refresh or a
                        // load-more may have started this request.
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Timber.e(e);
                        // Callers clear articles before calling getData, so on error this notify
                        // leaves an empty list on screen.
                        articleLotConsoAdapter.notifyDataSetChanged();
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        // Undoes a failed load-more only if no later request has moved page since.
                        // For example, page 31 with page_count 30 goes back to 1. A failed first
                        // page is left at 1.
                        if (pageNumber > 1 && page == pageNumber) page -= page_count;
                        getMvpView().hideLoading();
                    }
                });

    }


    /**
     * Only registers the refresh listener; it fetches nothing itself.
     */
    void onRefresh() {
        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh returns to the first page and drops any search.
                page = 1;
                searchTerm = null;
                articles.clear();
                getData(page,null);

            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // The page advances by the server's page_count, not by 1. For example, page 1 with
                // page_count 30 becomes 31, and it is loaded only while that is within total_count.
                page += page_count;
                if (page <= total_count) {
                    // The list is cleared before the request; onSuccess clears it again before
                    // refilling.
                    articles.clear();
                    getData(page, searchTerm);
                } else {
                    // At the end of the data nothing is requested, but page stays advanced until
                    // the next pull-to-refresh or search.
                    getMvpView().getRefresh().finishRefreshLoadMore();
                }
            }
        });
    }
    @Override
    public void onArticleItemClick(View view, int position) {
        // The clicked view's id separates the add button from the rest of the row.
        switch (view.getId()) {
            case R.id.btnAddImg: {
                // The article's en_depot string is the quantity the dialog starts with.
                showEditQtyDialog(articles.get(position).getEn_depot(), position);
                break;
            }
            default:{
                // Any other clicked view in the row opens the details dialog for the article code.
                showDetailsDialog(articles.get(position).getCode());
                break;
            }

        }
    }
    /**
     * Not cancelable, so the dialog closes only through the close or validate buttons.
     */
    private void showEditQtyDialog(String qty, int position) {
        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_qty_article);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        EditText eTqty = dialog.findViewById(R.id.qtyET);
        double qty1;
        // A quantity that does not parse as a number falls back to 0.
        try {
            qty1 = Double.parseDouble(qty);

        } catch (Exception e) {
            qty1 = 0.0;
            Timber.v("Not a numeric Value found for Qte = '%s'", qty);
        }
        // The cast truncates decimals, so "12.7" is shown as 12.
        eTqty.setText("" + (int) qty1);

        dialog.findViewById(R.id.closeBtn).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btnPlus).setOnClickListener(view -> {
            int qtyI;
            // The field text is read on every tap, so a value typed by hand becomes the base for
            // the increment.
            qtyI = CommonUtils.verifyIntegerStr(eTqty.getText().toString()) + 1;
            eTqty.setText("" + qtyI);
        });
        dialog.findViewById(R.id.btnMoin).setOnClickListener(view -> {
            int qtyI = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
            // Minus stops at zero and never goes negative.
            if (qtyI > 0)
                qtyI = qtyI - 1;

            eTqty.setText("" + qtyI);
        });
        dialog.findViewById(R.id.btn_valide).setOnClickListener(view -> {
            EditText editText = dialog.findViewById(R.id.qtyET);
            // Unit-managed articles are sent with gestion "X" and their sub-family code
            if (articles.get(position).getGestion().equals("U")) {
                // The basket type is always 1 here.
                saveToWS(1, "X", articles.get(position).getCodeSousFamille(), editText.getText().toString());
            } else {
                saveToWS(1, articles.get(position).getGestion(), articles.get(position).getCode(), editText.getText().toString());
            }

            // The dialog closes right away without waiting for the request; the outcome shows
            // later as a counter update or a toast.
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Posts one basket line as a multipart form. In any mode other than NORMAL_MODE it also adds
     * num_res, taken from the static MainCategoryActivity.numDemande.
     */
    private void saveToWS(int panierType, String gestion, String code, String qty) {
        getMvpView().showLoading();

        MultipartBody body;
        if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)) {
            body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type_panier", String.valueOf(panierType))
                    .addFormDataPart("gestion", gestion)
                    .addFormDataPart("code", code)
                    .addFormDataPart("qte_panier", qty)
                    .build();
        } else {
            body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type_panier", String.valueOf(panierType))
                    .addFormDataPart("gestion", gestion)
                    .addFormDataPart("code", code)
                    .addFormDataPart("qte_panier", qty)
                    .addFormDataPart("num_res", MainCategoryActivity.numDemande)
                    .build();
        }

        APIClient.getInstance(getMvpView().getContext()).getService().ajouterAuPanier(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<PanierAddResponse>() {
                    @Override
                    public void onSuccess(PanierAddResponse addResponse) {
                        getMvpView().hideLoading();
                        addResponse.getStatus();
                        // After any successful response the main presenter refreshes its basket
                        // counter.
                        getMvpView().getMainPresenter().updateCounter();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Timber.v("Error  on add to 'Panier' : %s",e.getMessage());
                        getMvpView().hideLoading();
                        // A failure reaches the user only as this toast; the dialog is already
                        // closed.
                        Toast.makeText(getMvpView().getContext(), "Échec d'ajout au panier", Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Builds the dialog but shows it only once the info request ends, on success or failure, so
     * the certificate buttons are set up before the user sees them.
     */
    private void showDetailsDialog(String code) {

        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_info_article);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.findViewById(R.id.btn_info_article);
        View btnCertifMontage = dialog.findViewById(R.id.btn_certif_montage);
        View btnCertifEtal = dialog.findViewById(R.id.btn_certif_etal);
        View btnCertifVerif = dialog.findViewById(R.id.btn_certif_verif);
        dialog.findViewById(R.id.closeBtn).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.btn_info_article).setOnClickListener(view -> {
            dialog.dismiss();
            // The arguments from newInstance are extended with a title, origin and code, then set
            // back on the fragment.
            ArticleDetailsFragment articleDetailsFragment = ArticleDetailsFragment.newInstance(code, "demande");
            Bundle bundle = articleDetailsFragment.getArguments();
            bundle.putString("title", "Fiche article");
            bundle.putString("FROM", "demande");
            bundle.putString("CODE", code);
            articleDetailsFragment.setMainCategoryPresenter(getMvpView().getMainPresenter());
            articleDetailsFragment.setArguments(bundle);
            // The main presenter replaces the current page with the article's detail fragment.
            getMvpView().getMainPresenter().changePageFragment(articleDetailsFragment);

        });
        ApiInterface apiInterface = APIClient.getInstance(getMvpView().getContext()).getService();
        Single<ArticleInfoResponces> responcesSingle = apiInterface.getArticleInfo(code);
        responcesSingle.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ArticleInfoResponces>() {
                    @Override
                    public void onSuccess(ArticleInfoResponces articleInfoResponces) {
                        getMvpView().hideLoading();
                        // Each certificate value goes through verifyEmptyStr. An empty result dims
                        // its button to half opacity and disables it; otherwise a click passes the
                        // value to redirectToPDF.
                        String cert1 = CommonUtils.verifyEmptyStr(articleInfoResponces.getData().getNotice_montage());
                        String cert2 = CommonUtils.verifyEmptyStr(articleInfoResponces.getData().getCertif_etal());
                        String cert3 = CommonUtils.verifyEmptyStr(articleInfoResponces.getData().getCertif_verif());
                        if (cert1.equals(""))
                        {
                            btnCertifMontage.setAlpha(0.5f);
                            btnCertifMontage.setEnabled(false);
                        } else
                        {
                            btnCertifMontage.setOnClickListener(view -> {
                                getMvpView().getMainPresenter().redirectToPDF(cert1);

                            });
                        }
                        if (cert2.equals(""))
                        {
                            btnCertifEtal.setAlpha(0.5f);
                            btnCertifEtal.setEnabled(false);
                        } else
                        {
                            btnCertifEtal.setOnClickListener(view -> {
                                getMvpView().getMainPresenter().redirectToPDF(cert2);

                            });
                        }

                        if (cert3.equals("")){
                            btnCertifVerif.setAlpha(0.5f);
                            btnCertifVerif.setEnabled(false);
                        }else {
                            btnCertifVerif.setOnClickListener(view -> {
                                getMvpView().getMainPresenter().redirectToPDF(cert3);

                            });
                        }
                        dialog.show();

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Timber.e(e);
                        getMvpView().hideLoading();
                        // On error the dialog is still shown, and the certificate buttons stay
                        // enabled but have no click listeners.
                        dialog.show();
                    }
                });

    }

    /**
     * Toggles tab highlighting. From -1, selecting 0 highlights tab 0, opens the keyboard and
     * stores 0; selecting 0 again clears it and stores -1. An index outside tabs throws inside the
     * try and is only printed.
     */
    @Override
    public void onTabSelected(int selectedTabI) {
        try {
            if (this.selectedTab != -1) {
                // A resource of 0 removes the background, and a null filter removes the icon tint.
                tabs.get(this.selectedTab).first.setBackgroundResource(0);
                tabs.get(this.selectedTab).second.setColorFilter(null);
            }
            if (this.selectedTab != selectedTabI) {
                // Tab 0 uses the arc shape and also opens the keyboard on the search field; other
                // tabs use the gradient.
                if (selectedTabI != 0) {
                    tabs.get(selectedTabI).first.setBackgroundResource(R.drawable.vertical_blue_gradient);
                } else {
                    tabs.get(selectedTabI).first.setBackgroundResource(R.drawable.blue_shape_arc);
                    KeyboardUtils.showSoftInput(getMvpView().getRechercheET(), getMvpView().getContext());
                }
                tabs.get(selectedTabI).second.setColorFilter(getMvpView().getContext().getResources().getColor(R.color.white));
                this.selectedTab = selectedTabI;
            } else {
                this.selectedTab = -1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSearchBar() {
        if (!isVisible) {
            slideDown(getMvpView().getDropDownView());

        } else {
            // The keyboard is hidden before the view slides up. The cast throws if the view's
            // context is not a MainCategoryActivity.
            KeyboardUtils.hideSoftInput((MainCategoryActivity)getMvpView().getContext());
            slideUp(getMvpView().getDropDownView());

        }
        isVisible = !isVisible;
    }

    /**
     * Moves back to translation 0 while fading out at the default duration, then sets the view
     * INVISIBLE, so it keeps its layout space.
     */
    private void slideUp(final View view) {
        if (this.onGoingAnime) {
            view.animate().cancel();
        }
        this.onGoingAnime = true;
        view.animate().translationY(0f)
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.INVISIBLE);
                        onGoingAnime = false;
                    }

                });
    }

    private void slideDown(final View view) {
        if (this.onGoingAnime) {
            view.animate().cancel();
        }
        this.onGoingAnime = true;
        // Made visible but fully transparent first, so the fade-in starts from nothing.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);

        // Slides down by the view's own height while fading in over 500 ms.
        view.animate().translationY(view.getHeight()).alpha(1f).setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        onGoingAnime = false;
                    }
                });


    }

    @Override
    public void SearchByTerm(String sterm) {
        // A search starts again from the first row. Later refreshes pass null, which drops the
        // search term, while load-more calls keep it.
        page = 1;
        // Stored so that later load-more calls send the same search.
        searchTerm = sterm;
        articles.clear();
        getData(page,sterm);

    }

}
