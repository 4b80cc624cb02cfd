/*
 * Connects DemandeHeaderFragment's annotated fields to views found by id under a given root, and
 * clears them again on unbind. Each lookup throws an exception naming the field if the layout
 * lacks the id, or if a text view field finds a view of another type.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class DemandeHeaderFragment_ViewBinding implements Unbinder {
  private DemandeHeaderFragment target;

  @UiThread
  public DemandeHeaderFragment_ViewBinding(DemandeHeaderFragment target, View source) {
    this.target = target;

    // The button fields have type View, so only their presence is checked, not their type.
    target.btnHome = Utils.findRequiredView(source, R.id.btnHome, "field 'btnHome'");
    target.btnCart = Utils.findRequiredView(source, R.id.btnCart, "field 'btnCart'");
    target.btnShipping = Utils.findRequiredView(source, R.id.btnShipping, "field 'btnShipping'");
    target.txtTtile = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTtile'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    target.txt_count_reception = Utils.findRequiredViewAsType(source, R.id.txt_count_reception, "field 'txt_count_reception'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandeHeaderFragment target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHome = null;
    target.btnCart = null;
    target.btnShipping = null;
    target.txtTtile = null;
    target.txtCount = null;
    target.txt_count_reception = null;
  }
}
