/*
 * Connects the annotated fields of ArticlesHeaderFragment to views found in an inflated layout,
 * and clears them again on unbind, in the form ButterKnife uses. iconCart has no annotation, so it
 * is neither set nor cleared here.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class ArticlesHeaderFragment_ViewBinding implements Unbinder {
    private ArticlesHeaderFragment target;

    @UiThread
    public ArticlesHeaderFragment_ViewBinding(ArticlesHeaderFragment target, View source) {
        this.target = target;

        target.btnHome = Utils.findRequiredView(source, R.id.btnHome, "field 'btnHome'");
        target.btnCart = Utils.findRequiredView(source, R.id.btnCart, "field 'btnCart'");
        target.btnShipping = Utils.findRequiredView(source, R.id.btnShipping, "field 'btnShipping'");
        target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
        target.txtTtile = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTtile'", TextView.class);
        target.txtStatusTitle = Utils.findRequiredViewAsType(source, R.id.demandeName, "field 'txtStatusTitle'", TextView.class);
        target.imgTypeDemande = Utils.findRequiredViewAsType(source, R.id.img_type_demande, "field 'imgTypeDemande'", ImageView.class);
        target.txt_count_reception = Utils.findRequiredViewAsType(source, R.id.txt_count_reception, "field 'txt_count_reception'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticlesHeaderFragment target = this.target;
        // A second unbind throws, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding its old views once they are gone.
        target.btnHome = null;
        target.btnCart = null;
        target.btnShipping = null;
        target.txtCount = null;
        target.txtTtile = null;
        target.txtStatusTitle = null;
        target.imgTypeDemande = null;
        target.txt_count_reception = null;
    }
}
