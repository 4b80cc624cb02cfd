/*
 * Connects a CategorieDetailsFragment to its inflated layout. The constructor looks up each view
 * by id, stores it in the fragment's fields and attaches click listeners that call the fragment's
 * handlers. It also keeps its own references to the four clickable views. unbind runs in reverse:
 * it clears the fragment's fields, then detaches those listeners and drops the references, and it
 * may run only once.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;
import com.cjj.MaterialRefreshLayout;

public class CategorieDetailsFragment_ViewBinding implements Unbinder {
    @UiThread
    public CategorieDetailsFragment_ViewBinding(final CategorieDetailsFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent from the layout or the view has
        // another type, so a layout missing any bound view fails here rather than later.
        target.sousRecyclerView = Utils.findRequiredViewAsType(source, R.id.sousCategorie, "field 'sousRecyclerView'", RecyclerView.class);
        View view1;
        view1 = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClickBtnSearch'");
        target.btnSearch = view1;
        // The binding keeps its own reference because unbind nulls target.btnSearch before
        // removing listeners, and it still needs the view at that point.
        btnSearchView = view1;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap calls
        // onClickBtnSearch once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnSearch();
            }
        });
        View view2;
        view2 = Utils.findRequiredView(source, R.id.btnIvQr, "field 'btnIvQr' and method 'onClickBtnIvQr'");
        target.btnIvQr = view2;
        btnIvQrView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnIvQr();
            }
        });
        target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
        target.dropDownView = Utils.findRequiredViewAsType(source, R.id.dropDownView, "field 'dropDownView'", RelativeLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
        target.rechercheET = Utils.findRequiredViewAsType(source, R.id.rechercheET, "field 'rechercheET'", EditText.class);
        View view3;
        view3 = Utils.findRequiredView(source, R.id.validSearchBT, "field 'validSearchBT' and method 'validSearchClick'");
        // castView checks that the view is a Button because the validSearchBT field is typed
        // Button, while btnSearch and btnIvQr stay plain Views.
        target.validSearchBT = Utils.castView(view3, R.id.validSearchBT, "field 'validSearchBT'", Button.class);
        validSearchBTView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.validSearchClick();
            }
        });
        View view4;
        // img_home has no field on the fragment, only a click handler, so imgHomeView is the only
        // reference to it.
        view4 = Utils.findRequiredView(source, R.id.img_home, "method 'onhomeBtnClick'");
        imgHomeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onhomeBtnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final CategorieDetailsFragment target = this.target;
        // A second unbind call finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any repeat call trip the guard above.
        this.target = null;

        target.sousRecyclerView = null;
        target.btnSearch = null;
        target.btnIvQr = null;
        target.imgBtnSearch = null;
        target.dropDownView = null;
        target.refresh = null;
        target.rechercheET = null;
        target.validSearchBT = null;

        // Each anonymous listener captures the final target, so removing it keeps the views from
        // holding the fragment after unbinding.
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
        btnIvQrView.setOnClickListener(null);
        btnIvQrView = null;
        validSearchBTView.setOnClickListener(null);
        validSearchBTView = null;
        imgHomeView.setOnClickListener(null);
        imgHomeView = null;
    }

    private View btnSearchView;
    private View btnIvQrView;
    private View validSearchBTView;
    private View imgHomeView;
    private CategorieDetailsFragment target;
}
