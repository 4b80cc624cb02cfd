/*
 * Connects a StockTerrainFragment to its inflated layout. The constructor looks up five views by
 * id, stores them in the fragment's fields and routes taps on the two buttons to the fragment's
 * handlers through debouncing listeners. unbind reverses this exactly once, clearing the
 * fragment's fields and the listeners; a second call throws IllegalStateException.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.stockTerrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class StockTerrainFragment_ViewBinding implements Unbinder {
    private StockTerrainFragment target;

    /**
     * Kept here so unbind can still clear the click listeners after the fragment's own fields are
     * set to null.
     */
    private View btnSearchView;
    private View btnIvQrView;

    @UiThread
    public StockTerrainFragment_ViewBinding(final StockTerrainFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the layout; the text names the field and method for that
        // error message.
        view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClickBtnSearch'");
        target.btnSearch = view;
        btnSearchView = view;
        // Rapid repeat taps are filtered out before the fragment's handler is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnIvQr, "field 'btnIvQr' and method 'onClickBtnIvQr'");
        target.btnIvQr = view;
        btnIvQrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnIvQr();
            }
        });
        target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
        target.dropDownView = Utils.findRequiredViewAsType(source, R.id.dropDownView, "field 'dropDownView'", RelativeLayout.class);
        target.sousRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_items, "field 'sousRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StockTerrainFragment target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSearch = null;
        target.btnIvQr = null;
        target.imgBtnSearch = null;
        target.dropDownView = null;
        target.sousRecyclerView = null;

        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
        btnIvQrView.setOnClickListener(null);
        btnIvQrView = null;
    }
}
