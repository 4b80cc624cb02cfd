/*
 * Wires the fragment's annotated fields and click handlers to views found under a source view. The
 * constructor looks up each id with the required lookups and casts it to the field's type. It
 * attaches debounced click listeners to img_cart and img_home that call the fragment's handlers.
 * unbind clears every field and listener and can run only once.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.listArticles;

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
import com.cjj.MaterialRefreshLayout;

public class ListArticlesFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that the bindings are already cleared.
     */
    private ListArticlesFragment target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * fragment's fields have been nulled.
     */
    private View imgCartView;
    private View imgHomeView;

    @UiThread
    public ListArticlesFragment_ViewBinding(final ListArticlesFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
        target.view_cart = Utils.findRequiredViewAsType(source, R.id.view_cart, "field 'view_cart'", RelativeLayout.class);
        // One lookup serves both the imgCart field and the onCartBtnClick handler.
        view = Utils.findRequiredView(source, R.id.img_cart, "field 'imgCart' and method 'onCartBtnClick'");
        target.imgCart = Utils.castView(view, R.id.img_cart, "field 'imgCart'", ImageView.class);
        imgCartView = view;
        // DebouncingOnClickListener drops a tap that follows another in quick succession, so one
        // fast double tap triggers a single cart request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCartBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_home, "field 'icon_home' and method 'onHomeBtnClick'");
        // The home id is cast to RelativeLayout, so the layout must declare img_home as a
        // RelativeLayout for this cast to pass.
        target.icon_home = Utils.castView(view, R.id.img_home, "field 'icon_home'", RelativeLayout.class);
        imgHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHomeBtnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ListArticlesFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refresh = null;
        target.view_cart = null;
        target.imgCart = null;
        target.icon_home = null;

        // Removing the listeners stops the views from calling back into the fragment after
        // unbinding.
        imgCartView.setOnClickListener(null);
        imgCartView = null;
        imgHomeView.setOnClickListener(null);
        imgHomeView = null;
    }
}
