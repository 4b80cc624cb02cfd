/*
 * Links CategoryHeaderFragment's annotated fields to views in an inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the result straight to the
 * fragment's fields, and unbind sets the same fields back to null. Both lists must match the
 * fragment's @BindView fields.
 */
package com.elmetro.winstocks.ui.activitys.catalogue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class CategoryHeaderFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which lets a second unbind call be detected.
   */
  private CategoryHeaderFragment target;

  /**
   * Each lookup throws if the id is missing from source; the TextView lookups also check the
   * view's type.
   */
  @UiThread
  public CategoryHeaderFragment_ViewBinding(CategoryHeaderFragment target, View source) {
    this.target = target;

    target.btnHome = Utils.findRequiredView(source, R.id.btnHome, "field 'btnHome'");
    target.btnCart = Utils.findRequiredView(source, R.id.btnCart, "field 'btnCart'");
    target.btnShipping = Utils.findRequiredView(source, R.id.btnShipping, "field 'btnShipping'");
    target.txtTtile = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTtile'", TextView.class);
    target.txtStatusTitle = Utils.findRequiredViewAsType(source, R.id.demandeName, "field 'txtStatusTitle'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    target.txt_count_reception = Utils.findRequiredViewAsType(source, R.id.txt_count_reception, "field 'txt_count_reception'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryHeaderFragment target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHome = null;
    target.btnCart = null;
    target.btnShipping = null;
    target.txtTtile = null;
    target.txtStatusTitle = null;
    target.txtCount = null;
    target.txt_count_reception = null;
  }
}
