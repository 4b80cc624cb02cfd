/*
 * Shows a paged list of cibles fetched from the API in a RecyclerView, with pull-to-refresh and
 * load-more, and stores the code of the tapped row in codeSelectedCible before dismissing.
 * onCreate binds the views and calls setUpRecylerView, which wires the adapter to the shared
 * ciblesList and requests the first page. Each successful response updates the paging counters,
 * replaces the list when the first page arrives and appends otherwise. onStop cancels a pending
 * request and marks it interrupted, so that onStart requests the same page again.
 */
package com.elmetro.winstocks.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.elmetro.winstocks.Adapters.ArticlesCibelsAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.model.responce.ArticlesCiblesResponces;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import timber.log.Timber;

public class ArticlesCiblesDialogue extends Dialog implements View.OnClickListener, ArticlesCibelsAdapter.ItemClickListener {

    RecyclerView rvListeCible;
    AVLoadingIndicatorView progressbar;

    ArticlesCibelsAdapter articlesCibelsAdapter;

    ArrayList<ArticlesCiblesResponces.Cible> ciblesList = new ArrayList<>();
    MaterialRefreshLayout refresh;
    /**
     * Overwritten by every successful response; page_count is the step that load-more adds to
     * page, and total_count is the upper bound it is checked against.
     */
    int total_count, page_offset, page_count;

    /**
     * Stays empty until a row is tapped, so a caller reading it after dismissal can tell that
     * nothing was chosen.
     */
    public String codeSelectedCible = "";

    ImageView btnClose;
    Button valide_btn;

    Context context;

    /**
     * Holds the value last passed to getArticlesCibles, starting at 1; it advances by page_count
     * rather than by one.
     */
    int page = 1;

    /**
     * Holds the pending request so that onStop can cancel it; clear() disposes it but leaves the
     * container usable for later requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean loading = false;
    /**
     * Set only when onStop cancels a request that was still loading, so onStart knows to issue it
     * again.
     */
    private boolean interrupted = false;

    public ArticlesCiblesDialogue(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_articles_cibles);

        rvListeCible = (RecyclerView) findViewById(R.id.list_items);
        progressbar = (AVLoadingIndicatorView) findViewById(R.id.progressbar);
        btnClose = (ImageView) findViewById(R.id.btnClose);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);


        btnClose.setOnClickListener(this);

        setUpRecylerView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // page still holds the value whose request was cancelled, so the same page is fetched
        // again.
        if (interrupted) {
            interrupted = false;
            getArticlesCibles(page);
        }
    }

    @Override
    protected void onStop() {
        // Cancelling here keeps the callbacks from updating the views while the dialog is stopped.
        if (loading) {
            disposables.clear();
            loading = false;
            interrupted = true;
        }
        super.onStop();
    }

    private void setUpRecylerView() {

        // The adapter and the dialog share ciblesList, so onCibleItemClick can index it with the
        // adapter position.
        articlesCibelsAdapter = new ArticlesCibelsAdapter(ciblesList, context);
        rvListeCible.setAdapter(articlesCibelsAdapter);
        rvListeCible.setLayoutManager(new LinearLayoutManager(context));

        articlesCibelsAdapter.setClickListener(this);

        // Runs before the refresh listener is set, so the first page loads as soon as the dialog
        // is created.
        getArticlesCibles(page);

        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //refreshing...
                page = 1;
                // Cleared when the first page arrives so that refreshed results replace the old
                // rows instead of being appended to them.
                getArticlesCibles(page);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Advances by the last response's page_count and fetches only while the new value
                // stays within total_count. Otherwise the load-more spinner is stopped here.
                // Example: page 1, page_count 20, total_count 45 gives 21, then 41, then 61, which
                // stops.
                page = page + page_count;
                if (page <= total_count) {
                    getArticlesCibles(page);
                } else {
                    refresh.finishRefreshLoadMore();
                }
            }
        });

    }

    /**
     * Shows the spinner and asks for 20 items at pageNumber; the call runs on a new thread and
     * both callbacks are delivered on the main thread.
     */
    private void getArticlesCibles(final int pageNumber) {
        progressbar.show();
        loading = true;
        disposables.add(APIClient.getInstance(context).getService().getArticlesCibles(pageNumber, 20)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ArticlesCiblesResponces>() {
                    @Override
                    public void onSuccess(ArticlesCiblesResponces articlesCiblesResponces) {
                        loading = false;
                        // total_count arrives as a string; parseInt throws if it is not numeric.
                        total_count = Integer.parseInt(articlesCiblesResponces.getPage().getTotal_count());
                        page_offset = articlesCiblesResponces.getPage().getPage_offset();
                        page_count = articlesCiblesResponces.getPage().getPage_count();

                        // Both indicators are stopped, because the request may have come from a
                        // refresh or from a load-more.
                        refresh.finishRefresh();
                        refresh.finishRefreshLoadMore();

                        progressbar.hide();
                        // The initial load, a refresh and a resumed first page all arrive here
                        // with 1, so the rows are replaced rather than appended.
                        if (pageNumber == 1) {
                            ciblesList.clear();
                        }
                        ciblesList.addAll(articlesCiblesResponces.getData().getCibles());
                        articlesCibelsAdapter.setListAdapter(ciblesList);
                        rvListeCible.invalidate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        Timber.e(e);
                        progressbar.hide();
                        refresh.finishRefresh();
                        refresh.finishRefreshLoadMore();
                        // Undoes a failed load-more so the next one asks for the same offset, but
                        // only while page was not changed in the meantime. Example: page 21 fails
                        // with page_count 20, so page goes back to 1. A failed first page is never
                        // rolled back.
                        if (pageNumber > 1 && page == pageNumber) page -= page_count;
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
        }
    }

    @Override
    public void onCibleItemClick(View view, int position) {
        codeSelectedCible = ciblesList.get(position).getCode_cible();
        Log.i("info", "*********************************   " + codeSelectedCible);
        dismiss();
    }
}
