/*
 * Drives the article list screen. init picks catalogue mode (type_id 0) or named sub-list mode
 * (type_id 1), and with it the adapter and whether the home icon or the cart bar is visible. It
 * then installs pull-to-refresh and load-more and requests the first page. Requests run on a new
 * thread and deliver results on the main thread, where pages are appended to the shared listData
 * and the refresh and loading indicators are stopped. The sub-list adapter gets this presenter
 * through setMpPresenter, and the delete and quantity-edit replies replace all rows. The cart
 * action sends a named list and then either returns to the first page or opens the reservation
 * cart, depending on the edit-mode flag.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.listArticles;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.elmetro.winstocks.Adapters.ArticleItemListAdapter;
import com.elmetro.winstocks.Adapters.ListCatalogueArticleAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.ApiInterface;
import com.elmetro.winstocks.data.network.model.responce.ListResponse;
import com.elmetro.winstocks.data.network.model.responce.PanierResponse;
import com.elmetro.winstocks.data.network.model.responce.SubListResponse;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.catalogue.reservation.PanierReservationFragment;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.ui.dialogs.Yes_No_Dialog;
import com.elmetro.winstocks.utils.CommonUtils;
import com.elmetro.winstocks.utils.Constants;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Also serves as the catalogue adapter's item listener, and its cart clicks arrive through
 * onCartItemClick.
 */
public class ListArticlesPresenter<V extends ListArticlesMvpView> extends BasePresenter<V>
        implements ListArticlesMvpPresenter<V>, ListCatalogueArticleAdapter.OnItemClickListener {
    /**
     * Created only in catalogue mode and null in sub-list mode, so only the type 0 load path uses
     * it.
     */
    ListCatalogueArticleAdapter listAdapter;
    /**
     * Created only in sub-list mode; the type 1 load, delete and quantity-edit paths all use it.
     */
    ArticleItemListAdapter adapterArticle;
    /**
     * The same list instance is handed to the active adapter. After every load it is passed again
     * through setListAdapter.
     */
    ArrayList listData = new ArrayList();
    /**
     * page starts at 1. page_count and total_count are overwritten by each response.
     */
    private int page = 1, type_id = 0, page_count = 30, total_count, page_offset;

    @Override
    public void init(String type) {

        // equals is called on type itself, so type must be non-null. Any value other than
        // "sub_list", including the fragment's default "", selects catalogue mode.
        if (type.equals("sub_list")) {
            type_id = 1;
            // Sub-list mode hides the home icon and shows the cart bar; catalogue mode does the
            // reverse.
            getMvpView().getIcon_home().setVisibility(View.GONE);
            getMvpView().getView_cart().setVisibility(View.VISIBLE);
            adapterArticle = new ArticleItemListAdapter(listData, getMvpView().getContext());
            // The adapter receives whatever the view holds as host presenter at this moment, so
            // setMainPresenter must have been called before init.
            adapterArticle.setMainCategoryPresenter(getMvpView().getMainPresenter());
            getMvpView().getRecyclerView().setLayoutManager(new LinearLayoutManager(getMvpView().getContext()));
            getMvpView().getRecyclerView().setAdapter(adapterArticle);
            adapterArticle.setMpPresenter(this);
        } else {
            type_id = 0;
            getMvpView().getIcon_home().setVisibility(View.VISIBLE);
            getMvpView().getView_cart().setVisibility(View.GONE);
            listAdapter = new ListCatalogueArticleAdapter(listData, getMvpView().getContext());
            listAdapter.setMainCategoryPresenter(getMvpView().getMainPresenter());
            listAdapter.setmListener(this);
            getMvpView().getRecyclerView().setLayoutManager(new LinearLayoutManager(getMvpView().getContext()));
            getMvpView().getRecyclerView().setAdapter(listAdapter);
        }
        // The refresh listener is installed before the first load is requested.
        onRefrech();
        loadList(page, type_id);


    }

    /**
     * Registers the listener on the view's refresh layout; refresh and load-more both use the
     * current type_id.
     */
    void onRefrech() {

        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Refresh restarts from page 1. The list is emptied when the first page arrives,
                // so a failed refresh keeps the shown rows.
                page = 1;

                loadList(page, type_id);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout layout) {
                // page advances by page_count, so it works as an item offset: page_count 30 turns
                // page 1 into 31.
                page += page_count;

                // Example with total_count 45 and page_count 30: page 1 becomes 31 and loads, and
                // the next pull makes 61, which exceeds 45, so the spinner is stopped without a
                // request. page stays advanced until a refresh resets it to 1.
                if (page <= total_count) {
                    loadList(page, type_id);
                } else
                    getMvpView().getRefresh().finishRefreshLoadMore();

            }
        });
    }

    /**
     * The page parameter shadows the field, and the error handlers compare the two. type 0 or 1
     * selects the endpoint, and any other value makes no request.
     */
    void loadList(final int page, int type) {
        ApiInterface client = APIClient.getInstance(getMvpView().getContext()).getService();
        switch (type) {
            case 0:
                // The catalogue request sends the page value as a string together with a fixed
                // size of "20".
                client.getList("" + page, "20")
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableSingleObserver<ListResponse>() {
                            @Override
                            public void onSuccess(ListResponse value) {

                                // total_count arrives as a string and must be numeric for
                                // parseInt; otherwise onSuccess throws before the list is changed.
                                total_count = Integer.parseInt(value.getPage().getTotal_count());
                                page_offset = value.getPage().getPage_offset();
                                // The page_count from the response sets the step of the next
                                // load-more.
                                page_count = value.getPage().getPage_count();
                                // Pages are appended. The first page, loaded on init or refresh,
                                // starts from empty.
                                if (page == 1) listData.clear();
                                listData.addAll(value.getData().getList());
                                listAdapter.setListAdapter(listData);
                                listAdapter.notifyDataSetChanged();
                                // Both finish calls run whichever gesture started the load, so the
                                // active indicator always stops.
                                getMvpView().getRefresh().finishRefresh();
                                getMvpView().getRefresh().finishRefreshLoadMore();
                                getMvpView().hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e);
                                getMvpView().hideLoading();
                                getMvpView().getRefresh().finishRefresh();
                                getMvpView().getRefresh().finishRefreshLoadMore();
                                // Only a failed load-more is rolled back, and only if no other
                                // load has moved the field since. Example: with page_count 30, a
                                // failed load at 31 returns page to 1, so the next pull requests
                                // 31 again.
                                if (page > 1 && ListArticlesPresenter.this.page == page) ListArticlesPresenter.this.page -= page_count;
                            }
                        });

                break;
            case 1:
                // The sub-list request also sends getName(), which is the fragment's title, as the
                // list to fetch.
                client.getList(getMvpView().getName(), "" + page, "20")
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableSingleObserver<SubListResponse>() {
                            @Override
                            public void onSuccess(SubListResponse value) {
                                total_count = Integer.parseInt(value.getPage().getTotal_count());
                                page_offset = value.getPage().getPage_offset();
                                page_count = value.getPage().getPage_count();
                                if (page == 1) listData.clear();
                                listData.addAll(value.getData().getList());
                                adapterArticle.setListAdapter(listData);
                                adapterArticle.notifyDataSetChanged();
                                getMvpView().getRefresh().finishRefresh();
                                getMvpView().getRefresh().finishRefreshLoadMore();
                                getMvpView().hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e);
                                getMvpView().hideLoading();
                                getMvpView().getRefresh().finishRefresh();
                                getMvpView().getRefresh().finishRefreshLoadMore();
                                // The same load-more rollback as the catalogue path, so a later
                                // pull retries the failed offset.
                                if (page > 1 && ListArticlesPresenter.this.page == page) ListArticlesPresenter.this.page -= page_count;
                            }
                        });

                break;
        }

    }

    /**
     * Uses adapterArticle, so it only works after init has run in sub-list mode.
     */
    @Override
    public void deleteItemFromList(final String nom, final String code) {
        // The loading indicator is shown before confirmation; it is hidden by the negative button
        // or when the request ends either way.
        getMvpView().showLoading();
        final Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(),
                getMvpView().getContext().getString(R.string.attention), getMvpView().getContext()
                .getString(R.string.Confirmer_la_suppression_de_cette_adresse));
        dialog.setListener(new Yes_No_Dialog.YesNoListener() {
            @Override
            public void onDialogPositiveClick() {
                // The request runs only after the positive click. The negative button only
                // hides the loading indicator.
                APIClient.getInstance(getMvpView().getContext()).getService()
                        .deleteItemFromList(nom, code)
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableSingleObserver<SubListResponse>() {
                            @Override
                            public void onSuccess(SubListResponse value) {
                                // The reply carries the remaining list, which replaces every row;
                                // page is not reset.
                                listData.clear();
                                listData.addAll(value.getData().getList());
                                adapterArticle.setListAdapter(listData);
                                adapterArticle.notifyDataSetChanged();
                                getMvpView().getRefresh().finishRefresh();
                                getMvpView().getRefresh().finishRefreshLoadMore();
                                getMvpView().hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the indicators stop and the shown rows are kept.
                                Timber.e(e);
                                getMvpView().hideLoading();
                                getMvpView().getRefresh().finishRefresh();
                                getMvpView().getRefresh().finishRefreshLoadMore();
                            }
                        });
            }

            @Override
            public void onDialogNegativeClick() {
                getMvpView().hideLoading();
            }
        });
        dialog.show();
    }

    /**
     * Shows a quantity editor for one article of a list; the server is only called when the
     * validate button is pressed.
     */
    public void editQteOfArticle(final String nom_liste, final String code_article, String qty) {
        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelable false, back and outside taps do not close the dialog; only the close and
        // validate buttons dismiss it.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_qty_article);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText eTqty = (EditText) dialog.findViewById(R.id.qtyET);
        // qty is parsed as a double and truncated, so "3.0" shows 3 and "2.9" shows 2. A
        // non-numeric qty throws here, before the dialog appears.
        eTqty.setText(((int) Double.parseDouble(qty)) + "");
        dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text goes through verifyIntegerStr and is written back one higher, so
                // 3 becomes 4.
                int newQty = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                eTqty.setText(++newQty + "");
            }
        });
        dialog.findViewById(R.id.btnMoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int newQty = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                // Decrement stops at zero: 1 becomes 0, and 0 stays 0.
                eTqty.setText((newQty > 0 ? --newQty : newQty) + "");
            }
        });
        dialog.findViewById(R.id.btn_valide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw field text is sent as is, and the dialog closes without waiting for the
                // reply.
                editqtyProductIntoList(nom_liste, code_article, eTqty.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sends the new quantity; on success the server's list replaces every row, as after a delete.
     */
    private void editqtyProductIntoList(String nom_liste, String code_article, String eTqty) {
        APIClient.getInstance(getMvpView().getContext()).getService()
                .editqtyProductIntoList(nom_liste, code_article, eTqty)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<SubListResponse>() {
                    @Override
                    public void onSuccess(SubListResponse value) {
                        listData.clear();
                        listData.addAll(value.getData().getList());
                        adapterArticle.setListAdapter(listData);
                        adapterArticle.notifyDataSetChanged();
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        getMvpView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and shown to the user. The list and the loading
                        // state stay as they were.
                        Timber.e(e);
                        getMvpView().showMessage("Probleme");
                    }
                });
    }

    /**
     * Sends the named list to the cart; the edit-mode flag decides both the third argument and
     * where the user lands on success.
     */
    @Override
    public void loadArticleListToCart(String name) {
        ApiInterface client = APIClient.getInstance(getMvpView().getContext()).getService();
        // equals is called on the static flag, so FLAG_EDIT_MODE must be non-null here.
        if (MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE)) {
            // Edit mode passes MainCategoryActivity.numDemande as the third argument, while the
            // other branch passes null.
            client.loadArticleListToCart("1", name, MainCategoryActivity.numDemande)
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse value) {
                            Log.i("info", "siiiiiiiiiiiiiize**************** " + value.getData().getList().size());
                            // In edit mode a successful send returns the host to its first page.
                            getMvpView().getMainPresenter().gotoFirstPage();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                            // On failure the user only sees the message; no navigation happens.
                            getMvpView().showMessage("Probleme");
                        }
                    });
        } else {
            client.loadArticleListToCart("1", name, null)
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse value) {
                            Log.i("info", "siiiiiiiiiiiiiize**************** " + value.getData().getList().size());
                            // Outside edit mode the reservation cart fragment is opened, wired to
                            // the same host presenter before the page swap.
                            PanierReservationFragment reservationFragment = PanierReservationFragment.newInstance();
                            Bundle args = reservationFragment.getArguments();
                            reservationFragment.setMainCategoryPresenter(getMvpView().getMainPresenter());
                            reservationFragment.setArguments(args);
                            getMvpView().getMainPresenter().changePageFragment(reservationFragment);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                            getMvpView().showMessage("Probleme");
                        }
                    });
        }


    }

    /**
     * Called by the catalogue adapter. It takes the same path as the cart button, but with the
     * clicked row's name in place of the fragment title.
     */
    @Override
    public void onCartItemClick(String name) {
        loadArticleListToCart(name);
    }
}
