/*
 * Fills the perimeter list. initRecycler wires a StockTerrainAdapter over listStock into the
 * view's RecyclerView, then fetches the stock rows for the view's sub-family and adds them to that
 * same list.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.monPerimetre;

import android.support.v7.widget.LinearLayoutManager;

import com.elmetro.winstocks.Adapters.StockTerrainAdapter;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.model.responce.StockTerrainResponse;
import com.elmetro.winstocks.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import timber.log.Timber;

public class MonPerimetrePresenter<V extends MonPerimetreMvpView> extends BasePresenter<V>
        implements MonPerimetreMvpPresenter<V> {


    StockTerrainAdapter adapter;
    /**
     * The adapter is given this list, so rows added here are what it shows once
     * notifyDataSetChanged runs.
     */
    ArrayList<StockTerrainResponse.StockTerrain> listStock = new ArrayList<>();

    @Override
    public void initRecycler() {
        // The adapter and layout manager are set before the request, so the empty list is on
        // screen while loading.
        adapter = new StockTerrainAdapter(listStock, getMvpView().getContext());
        getMvpView().getSousRecyclerView().setAdapter(adapter);
        getMvpView().getSousRecyclerView().setLayoutManager(new LinearLayoutManager(getMvpView().getContext()));
        adapter.notifyDataSetChanged();
        getMonPerimetre();
    }

    private void getMonPerimetre() {
        String codeFamille = getMvpView().getSousFamilles().getCodeFamille();
        String codeSousFamille = getMvpView().getSousFamilles().getCodeSousFamille();
        // The family and sub-family codes come from the view's SousFamilles, and the last two
        // arguments are the fixed values 1 and 100 sent as strings. The request runs on a new
        // thread and the result is delivered on the main thread, where the adapter may be touched.
        APIClient.getInstance(getMvpView().getContext()).getService().getMonPerimetre(codeFamille, codeSousFamille, String.valueOf(1), String.valueOf(100)).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DisposableSingleObserver<StockTerrainResponse>() {
                    @Override
                    public void onSuccess(StockTerrainResponse response) {
                        // This appends without clearing, so a second initRecycler adds its rows
                        // after the ones already held.
                        listStock.addAll(response.getData().getList());
                        adapter.setListStockTerrain(listStock);
                        adapter.notifyDataSetChanged();
                        getMvpView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list keeps what it held and only the loading state is
                        // cleared.
                        Timber.e(e);
                        getMvpView().hideLoading();
                    }
                });
    }


}
