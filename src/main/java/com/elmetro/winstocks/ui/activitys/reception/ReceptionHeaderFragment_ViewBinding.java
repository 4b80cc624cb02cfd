/*
 * Binds ReceptionHeaderFragment's annotated fields to views found in the inflated layout and
 * releases them again. The constructor looks up every id and assigns it to the matching field;
 * unbind nulls those fields once and refuses a second call.
 */
package com.elmetro.winstocks.ui.activitys.reception;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class ReceptionHeaderFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind call is detected.
   */
  private ReceptionHeaderFragment target;

  @UiThread
  public ReceptionHeaderFragment_ViewBinding(ReceptionHeaderFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from source, quoting the field name in the
    // message, so every listed view must exist in the layout.
    target.btnHome = Utils.findRequiredView(source, R.id.btnHome, "field 'btnHome'");
    target.statusTypeView = Utils.findRequiredView(source, R.id.title_staus_type, "field 'statusTypeView'");
    target.imgStatusReception = Utils.findRequiredViewAsType(source, R.id.imgStatusReception, "field 'imgStatusReception'", ImageView.class);
    target.imgTypeReception = Utils.findRequiredViewAsType(source, R.id.imgTypeReception, "field 'imgTypeReception'", ImageView.class);
    target.lbNameStatus = Utils.findRequiredViewAsType(source, R.id.lbNameStatus, "field 'lbNameStatus'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.btnCart = Utils.findRequiredView(source, R.id.btnCart, "field 'btnCart'");
    target.btnShipping = Utils.findRequiredView(source, R.id.btnShipping, "field 'btnShipping'");
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    target.txt_count_reception = Utils.findRequiredViewAsType(source, R.id.txt_count_reception, "field 'txt_count_reception'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceptionHeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding these views after unbinding.
    target.btnHome = null;
    target.statusTypeView = null;
    target.imgStatusReception = null;
    target.imgTypeReception = null;
    target.lbNameStatus = null;
    target.txtTitle = null;
    target.btnCart = null;
    target.btnShipping = null;
    target.txtCount = null;
    target.txt_count_reception = null;
  }
}
