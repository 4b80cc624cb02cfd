/*
 * Shows the article lines of one reception movement and lets the user receive, refuse, restore or
 * re-quantify them, save the movement, and attach a memo. Every server call is an RxJava Single
 * that runs on a new thread and reports back on the Android main thread, where the callbacks
 * change listData and refresh the adapter. init must run first: it builds the adapter around
 * listData, loads the first data and then installs the pull-to-refresh handlers. Item taps, long
 * presses and barcode scans all lead to either the quantity-edit endpoint or the multipart save
 * endpoint, and each success handler rebuilds the list from the returned lines. A slide view
 * toggles search mode, with its show and hide animations guarded by one shared flag.
 */
package com.elmetro.winstocks.ui.activitys.reception.detailsReception;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.elmetro.winstocks.Adapters.ReceptionDetailsAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.ApiInterface;
import com.elmetro.winstocks.data.network.model.responce.PostReceptionMemoResponce;
import com.elmetro.winstocks.data.network.model.responce.ReceptionDetailsResponce;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionActivity;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.ui.dialogs.Yes_No_Dialog;
import com.elmetro.winstocks.utils.CommonUtils;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.elmetro.winstocks.utils.Tools;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import timber.log.Timber;

/**
 * Presenter for the reception detail view. It listens to the adapter's long clicks and to the
 * Yes_No_Dialog confirmation used by saveListToWS, so both the adapter and the dialog call back
 * into this object.
 */
public class DetailsReceptionPresenter<V extends DetailsReceptionMvpView> extends BasePresenter<V> implements DetailsReceptionMvpPresenter<V>, Yes_No_Dialog.YesNoListener, ReceptionDetailsAdapter.ItemLongClickListener {

    /**
     * Single list shared with the adapter. loadData appends to it, so refresh, search and quantity
     * edits clear it first; the refuse and receive-all paths instead point this field at a new
     * list and hand that list to the adapter.
     */
    private ArrayList<ReceptionDetailsResponce.ReceptionDetailsModel> listData = new ArrayList<>();
    private ReceptionDetailsAdapter receptionDetailsAdapter;

    /**
     * Tracks whether the search panel is open; onSlideViewButtonClick reads it to choose opening
     * or closing and flips it after each toggle.
     */
    boolean isSearch;
    boolean isFiltre;
    boolean isNofilter;
    boolean isMutationFilter;
    boolean isRetourFilter;
    boolean isReservationFilter;
    private boolean recyclerInitialized = false;
    /**
     * Tag that onSlideViewButtonClick compares by equals; a view that sends any other tag is
     * ignored.
     */
    private String TAG_ACTION_SEARCH = "TAG_ACTION_SEARCH";
    private String TAG_ACTION_FILTRE = "TAG_ACTION_FILTRE";
    private int max_sort_number = 3;
    private int page_offset;
    /**
     * Starts at 1, moves forward by page_count on each load-more (1, 21, 41…) and goes back to 1
     * on pull-to-refresh.
     */
    private int page = 1;
    private int page_count = 20;
    private int total_count;


    /**
     * Order matters: setUpRecyclerView creates the adapter and starts the first load, so the
     * refresh listener is attached only after the adapter exists.
     */
    @Override
    public void init() {
        setUpRecyclerView();
        onRefresh();
    }

    /*
     * Handle the onRefresh for the refresh layout
     * */
    void onRefresh() {
        // Replaces any earlier listener on the refresh layout, so calling this twice leaves only
        // the latest handlers active.
        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The page is reset and the list cleared before loading, because loadData's
                // success handler appends rather than replaces; without the clear, each pull would
                // duplicate every row.
                page = 1;
                listData.clear();
                loadData(page, null);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // page moves forward by page_count, so it runs 1, 21, 41, and so on. More data is
                // requested only while that value stays within total_count. Otherwise the load-more
                // indicator is stopped straight away.
                page = page + page_count;
                if (page <= total_count) {
                    loadData(page, null);
                } else {
                    getMvpView().getRefresh().finishRefreshLoadMore();
                }
            }
        });
    }


    /*
     * Setup the recyclerview
     * */
    private void setUpRecyclerView() {
        // The adapter gets the same listData instance, so appends made by loadData show up after
        // notifyDataSetChanged without building a new list.
        receptionDetailsAdapter = new ReceptionDetailsAdapter(listData, getMvpView().getContext());
        receptionDetailsAdapter.setPresenter(this);

        int status;
        // The status comes from the view as a string; any value that cannot be parsed (null,
        // empty, letters) falls back to 0, which leaves item clicks enabled.
        try {
            status = Integer.parseInt(getMvpView().getStatus());
        }catch (Exception e){
            status = 0;
            Timber.w("Error while parsing string to integer");
        }

        // Statuses 2 and 3 make the list read-only for taps; for example "3" parses to 3 and
        // disables clicks, while "1" keeps them on.
        if (status == 2 || status == 3) {
            receptionDetailsAdapter.setClickEnabled(false);
        }

        // Create list layout manager and set it  to recyclerview
        LinearLayoutManager lManager = new LinearLayoutManager(getMvpView().getContext());
        getMvpView().getRvListOfDemande().setLayoutManager(lManager);
        getMvpView().getRvListOfDemande().setItemAnimator(new DefaultItemAnimator());
        getMvpView().getRvListOfDemande().setAdapter(receptionDetailsAdapter);
        // Long clicks come back to onArticleItemLongClick, which only acts when the status is "1".
        receptionDetailsAdapter.setItemLongClickListener(this);

        // Load the first Page of data
        loadData(page, null);

        // Add a OnScroll listener to show the hidden bottom menu
        getMvpView().getRvListOfDemande().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The bottom menu is shown again each time scrolling comes to rest; this code
                // never hides it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getMvpView().getBottom_menu().setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }


    /*
     * loading the document list using a page number
     * */
    void loadData(int page, String filter) {
        // The request is keyed by the movement number from the view's reception model plus an
        // optional filter string; null asks for the unfiltered list, as used by refresh and the
        // first load.
        APIClient.getInstance(getMvpView().getContext())
                .getService()
                .getReceptionDetailsList(getMvpView().getReceptionModel().getNumero_mvt(), filter)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ReceptionDetailsResponce>() {
                    @Override
                    public void onSuccess(ReceptionDetailsResponce reservationDetailsResponce) {
                        // The returned lines are added to whatever listData already holds, so the
                        // caller decides whether this is a fresh list or the next page.
                        listData.addAll(reservationDetailsResponce.getData().getList());
                        receptionDetailsAdapter.setListData(listData);
                        receptionDetailsAdapter.notifyDataSetChanged();
                        // Both refresh indicators are stopped whichever gesture started the load,
                        // so neither spinner stays active after the response arrives.
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        getMvpView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        // The error path also stops the loading view and both indicators, so a
                        // failed request leaves the screen usable; listData keeps whatever was
                        // cleared or appended before.
                        getMvpView().hideLoading();
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                    }
                });
    }

    private Pair<View, Pair<Integer,Integer>> oldButton = null;

    private Pair<Integer, Integer> sideColors = null;
    /**
     * Shared by slideUp and slideDown so that a new slide cancels a still-running one on the same
     * view instead of letting two animations fight.
     */
    private boolean onGoingAnime = false;
    @Override
    public void slideUp(final View view) {
        if (onGoingAnime)
            view.animate().cancel();

        onGoingAnime = true;
        // Fades the view to fully transparent while moving it back to its original position; the
        // view is set to GONE only in onAnimationEnd, so it stays touchable during the fade.
        view.animate()
                .translationY(0)
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                        onGoingAnime = false;
                    }
                });
    }

    @Override
    public void slideDown(final View view) {
        if (onGoingAnime)
            view.animate().cancel();

        onGoingAnime = true;
        // The view is made visible at alpha 0 before animating, so it fades in from transparent
        // rather than popping in at full opacity.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        // Moves the view down by its own height while fading in over 500 ms; if the view has not
        // been measured yet, getHeight is 0 and it only fades.
        view.animate()
                .translationY(view.getHeight())
                .alpha(1)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        onGoingAnime = false;
                    }
                });
    }

    @Override
    public void saveListToWS() {
        // This only asks for confirmation; the actual save happens in onDialogPositiveClick once
        // the user accepts.
        Yes_No_Dialog dialog = new Yes_No_Dialog(getMvpView().getContext(), getMvpView().getContext().getString(R.string.enregistrer),
                getMvpView().getContext().getString(R.string.msg_savereception));
        dialog.setListener(this);
        dialog.show();
    }

    @Override
    public void onDialogPositiveClick() {
        // Sends the save for the current movement number; on success the response body is not used
        // and the screen leaves.
        APIClient.getInstance(getMvpView().getContext())
                .getService()
                .saveRecptionDetails(getMvpView().getReceptionModel().getNumero_mvt())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ReceptionDetailsResponce>() {
                    @Override
                    public void onSuccess(ReceptionDetailsResponce reservationDetailsResponce) {
                        // Go back once the reception has been saved
                        ((DetailsReceptionFragment) getMvpView()).getFragmentManager().popBackStack();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        // On failure only the loading view is hidden and the error logged; the
                        // user stays on the screen with no message.
                        getMvpView().hideLoading();
                    }
                });
    }

    @Override
    public void ajouterMemo() {
        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel disabled, back presses and outside taps don't close the memo dialog; only
        // the close and send buttons dismiss it.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.send_reception_memo_dilag_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This field is filled asynchronously by getReceptionMemo and read by the send button, so
        // both handlers share it.
        final EditText commentaireET = (EditText) dialog.findViewById(R.id.eTCommentaire);
        View closeBtn = dialog.findViewById(R.id.closeBtn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Get the current Memo if existed otherwise just show the box empty
        getReceptionMemo(commentaireET);

        View btnSend = dialog.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Send the current Memo Request
                APIClient.getInstance(getMvpView().getContext())
                        .getService()
                        .postReceptionMemo(getMvpView().getReceptionModel().getNumero_mvt(), getMvpView().getReceptionModel().getType_mvt(),
                                commentaireET.getText().toString())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableSingleObserver<PostReceptionMemoResponce>() {
                            @Override
                            public void onSuccess(PostReceptionMemoResponce postReceptionMemoResponce) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The failure message is shown through the view, which stays
                                // usable even though the dialog has already been closed.
                                getMvpView().showMessage("Probleme");
                            }
                        });





                // The dialog closes right after the request is subscribed, without waiting for its
                // result, so the user never sees the dialog in a pending state.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Fetches the stored memo for the same number and type pair used when posting; the text
     * arrives later, so anything typed before the response is overwritten.
     */
    private void getReceptionMemo(final EditText commentaireET) {
        APIClient.getInstance(getMvpView().getContext())
                .getService()
                .getReceptionMemo(getMvpView().getReceptionModel().getNumero_mvt(), getMvpView().getReceptionModel().getType_mvt())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<PostReceptionMemoResponce>() {
                    @Override
                    public void onSuccess(PostReceptionMemoResponce postReceptionMemoResponce) {
                        // set the current commentaire
                        commentaireET.setText(postReceptionMemoResponce.getData().getCommentaire());
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().showMessage("Probleme");
                    }
                });
    }

    @Override
    public void onSlideViewButtonClick(View view, String tag) {
        // Only the search tag is handled; when isSearch is true the panel closes, otherwise it
        // opens, and the flag is flipped at the end either way.
        if (tag.equals(TAG_ACTION_SEARCH)) {
            if (isSearch) {
                getMvpView().getImgBtnSearch().setImageResource(R.drawable.icon_search_brown);
                getMvpView().getBtnSearch().setBackgroundResource(R.drawable.horizaontal_white_gradient);
                slideUp(view);
                // The context is cast to MainReceptionActivity to hide the keyboard, so this view
                // must live in that activity.
                KeyboardUtils.hideSoftInput(((MainReceptionActivity) getMvpView().getContext()));

            } else {
                getMvpView().getImgBtnSearch().setImageResource(R.drawable.icon_search_white);
                getMvpView().getBtnSearch().setBackgroundResource(R.drawable.brown_shape_arc);
                // Opening search clears isFiltre, so search and filter are not both flagged active
                // at once.
                isFiltre = false;
                getMvpView().getSearchLayout().setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(getMvpView().getRechercheET(), getMvpView().getContext());
                slideDown(view);
            }
            isSearch = !isSearch;
        }


    }

    /**
     * Manually editing the Quantity of The product
     * in a dialog with plus / minus buttons
     * (numero mvt, Code article, QTE, QTE a receptionner)
     */
    public void editQteOfArticle(final String numero_mvt, final String code_article, final int quantity, final int qte_a_receptionner) {
        // The dialog starts with the current quantity; plus and minus edit only the text field,
        // and nothing is sent until the validate button is pressed.
        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_qty_article);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText eTqty = (EditText) dialog.findViewById(R.id.qtyET);
        eTqty.setText("" + quantity);

        View closeBtn = dialog.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press re-reads the field, so a value typed by hand is the base for the next
                // step; the plus button has no upper bound.
                int qty = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                qty++;
                eTqty.setText("" + qty);
            }
        });

        dialog.findViewById(R.id.btnMoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                // The minus button stops at zero: 3 becomes 2, but 0 stays 0, so it never produces
                // a negative quantity.
                if (qty > 0) {
                    qty--;
                }
                eTqty.setText("" + qty);
            }
        });

        dialog.findViewById(R.id.btn_valide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The typed quantity and the original quantity to receive go to the server
                // together; close discards the edit.
                editqtyProductIntoList(numero_mvt, code_article, CommonUtils.verifyIntegerStr(eTqty.getText().toString()), qte_a_receptionner);

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /*
     * Editing the QUANTITY with the ArticleCODE, NUMERO_MOVT and the QUANTITY
     *
     * */
    private void editqtyProductIntoList(String numero_mvt, String code_article, int qty, int qte_a_receptionner) {
        // Call the web service
        APIClient.getInstance(getMvpView().getContext())
                .getService()
                .editQtyProductReservationDetails(numero_mvt, code_article, qty, qte_a_receptionner)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ReceptionDetailsResponce>() {
                    // The server returns the whole updated line list, so the local list is cleared
                    // and refilled instead of patching one row.
                    @Override
                    public void onSuccess(ReceptionDetailsResponce reservationDetailsResponce) {
                        // Refresh the Adapter to get the new MODIFIED List of article
                        listData.clear();
                        listData.addAll(reservationDetailsResponce.getData().getList());
                        receptionDetailsAdapter.setListAdapter(listData);
                        receptionDetailsAdapter.notifyDataSetChanged();
                        getMvpView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged: the list, the adapter and any loading view are
                        // left as they were.
                        Timber.e(e);
                    }
                });
    }

    /**
     * Handel the Long Click on the item
     *
     * @param view
     * @param position
     * @param refuse
     */
    @Override
    public void onArticleItemLongClick(View view, int position, boolean refuse) {

        // Vibration and logging happen on every long click, even when the status below blocks the
        // action.
        Tools.vibrate(getMvpView().getContext(), 500);
        Log.i("info", "long click");

        // Refuse and undo are allowed only when the status string is exactly "1"; the adapter's
        // refuse flag picks the action, true sending "refuser" and false sending "undo".
        if (getMvpView().getStatus().equals("1")) {
            if (refuse) {
                refuserReceptionarticle(position, "refuser");
            } else {
                refuserReceptionarticle(position, "undo");
            }
        }
    }


    /**
     * When CLICK on the item
     *
     * @param position
     */
    @Override
    public void onArticleItemClickListener(final int position) {
        // Defaults to 1 when the line's quantity to receive is not a number. For example "5"
        // parses to 5 and the request sends quantity 1 with 5 to receive, while "abc" sends 1 with
        // 1.
        int aReceptionner = 1;
        try {
            aReceptionner = Integer.parseInt(listData.get(position).getQte_a_receptionner());
        } catch (Exception e) {
            Timber.tag("Error").v("Error while converting String to Integer aReceptionner = " + listData.get(position).getQte_a_receptionner());
        }
        // A single tap always records a quantity of 1 for the tapped line; larger amounts go
        // through editQteOfArticle.
        editqtyProductIntoList(listData.get(position).getNumero_mvt(), listData.get(position).getCode_article(), 1, aReceptionner);
    }


    /*
     * When Long Click on the Item
     *
     * */
    private void refuserReceptionarticle(int positionInAdapter, String actionType) {
        ApiInterface service = APIClient.getInstance(getMvpView().getContext()).getService();
        // Undo is done through the quantity-edit endpoint with quantity 0, while refuse is sent
        // through the multipart save endpoint with the action name.
        if (actionType.equals("undo")) {

            String numero_mvt = getMvpView().getReceptionModel().getNumero_mvt();
            String code_article = listData.get(positionInAdapter).getCode_article();
            // Same fallback as a tap: if the quantity to receive does not parse, 1 is sent.
            int qteA_receptionner = 1;
            try {
                qteA_receptionner = Integer.parseInt(listData.get(positionInAdapter).getQte_a_receptionner());
            } catch (Exception e) {
                Timber.tag("Error").v("Error while converting String to Integer aReceptionner = " + listData.get(positionInAdapter).getQte_a_receptionner());
            }
            service
                    .editQtyProductReservationDetails(numero_mvt, code_article, 0, qteA_receptionner)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<ReceptionDetailsResponce>() {
                        @Override
                        public void onSuccess(ReceptionDetailsResponce reservationDetailsResponce) {
                            // Refresh the Adapter to get the new MODIFIED List of article
                            listData.clear();
                            listData.addAll(reservationDetailsResponce.getData().getList());
                            receptionDetailsAdapter.setListAdapter(listData);
                            receptionDetailsAdapter.notifyDataSetChanged();
                            getMvpView().hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                        }
                    });
        } else {
            // A multipart form carrying the movement number, the article code of the pressed line
            // and the action, here "refuser".
            service
                    .saveReceptionsList(new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("numero_mvt", getMvpView().getReceptionModel().getNumero_mvt())
                            .addFormDataPart("code_article", listData.get(positionInAdapter).getCode_article())
                            .addFormDataPart("action", actionType)
                            .build())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<ReceptionDetailsResponce>() {
                        @Override
                        public void onSuccess(ReceptionDetailsResponce receptionDetailsResponce) {
                            // listData now points at a new list, so later appends from loadData go
                            // into this list; the adapter receives it through setListData.
                            listData = new ArrayList<>();
                            listData.addAll(receptionDetailsResponce.getData().getList());
                            receptionDetailsAdapter.setListData(listData);
                            getMvpView().hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                            getMvpView().hideLoading();
                        }
                    });
        }

    }


    @Override
    public void saveMouvment() {
        // The loading view is shown here and hidden in both callbacks, so it is cleared whether
        // the request succeeds or fails.
        getMvpView().showLoading();

        APIClient.getInstance(getMvpView().getContext())
                .getService()
                .saveReceptionsList(new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("numero_mvt", getMvpView().getReceptionModel().getNumero_mvt())
                        .addFormDataPart("action", "tout_receptionner")
                        .build())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ReceptionDetailsResponce>() {
                    @Override
                    public void onSuccess(ReceptionDetailsResponce receptionDetailsResponce) {
                        getMvpView().hideLoading();
                        // As in the refuse path, the field is pointed at a fresh list filled from
                        // the response before it is given to the adapter.
                        listData = new ArrayList<>();
                        listData.addAll(receptionDetailsResponce.getData().getList());
                        receptionDetailsAdapter.setListData(listData);
                        getMvpView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().hideLoading();
                        Timber.e(e);
                        getMvpView().hideLoading();
                    }
                });

    }

    /*
    * Filter the listData with the Search term
    * */
    @Override
    public void SearchByTerm(String filter) {
        // Clears the list and reloads it with the term as the filter, using the current value of
        // page.
        listData.clear();
        loadData(page, filter);
    }


    /*
     * Handel the action from the SCANNING dialog
     * */
    @Override
    public void handelActinClick(String scanedCod) {
        // i counts positions in listData alongside the loop, so onArticleItemClickListener gets
        // the index of the matching line.
        int i = 0;
        boolean found = false;
        for (ReceptionDetailsResponce.ReceptionDetailsModel receptionDetailsModel : listData) {
            // Exact, case-sensitive comparison with the scanned code; the break stops at the first
            // match, so a duplicated article code receives only its first line.
            if (receptionDetailsModel.getCode_article().equals(scanedCod)) {
                // Call the receptionner method
                onArticleItemClickListener(i);
                // Show the message : Article Réceptionner tapped (code reception)
                Toast.makeText(getMvpView().getContext(),
                        String.format("L'article %s %s réceptionné", receptionDetailsModel.getCode_article(), receptionDetailsModel.getDesignation()),
                        Toast.LENGTH_LONG).show();
                found = true;
                break;
            }
            i++;
        }
        // On no match a toast is shown and an error sound is played; the player releases itself
        // when playback completes, so repeated failed scans don't keep players open.
        if (!found) {
            Toast.makeText(getMvpView().getContext(), "L'article scanné n'est pas dans ce bon de réception.", Toast.LENGTH_LONG).show();
            MediaPlayer mediaPlayer = MediaPlayer.create(getMvpView().getContext(), R.raw.error_sound);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();

        }
    }

    /**
     * Declining the save confirmation needs no action here; nothing is sent and the list is kept.
     */
    @Override
    public void onDialogNegativeClick() {

    }


}
