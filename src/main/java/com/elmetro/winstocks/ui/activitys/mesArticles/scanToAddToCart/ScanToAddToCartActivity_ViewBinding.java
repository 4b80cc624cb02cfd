/*
 * Connects the activity's annotated fields to the views of its layout and routes clicks on the
 * search button to onEditButtonClick. The one-argument constructor uses the window's decor view as
 * the root to search. unbind clears every field and the click listener, and may be called only
 * once.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.scanToAddToCart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public class ScanToAddToCartActivity_ViewBinding implements Unbinder {
  private ScanToAddToCartActivity target;

  /**
   * Holds the search button so unbind can remove its click listener.
   */
  private View view2131362271;

  @UiThread
  public ScanToAddToCartActivity_ViewBinding(ScanToAddToCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanToAddToCartActivity_ViewBinding(final ScanToAddToCartActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing from the layout or has another type.
    target.editEan = Utils.findRequiredViewAsType(source, R.id.edit_ean, "field 'editEan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.recherche_btn, "field 'searchBtn' and method 'onEditButtonClick'");
    target.searchBtn = Utils.castView(view, R.id.recherche_btn, "field 'searchBtn'", Button.class);
    view2131362271 = view;
    // The debouncing listener ignores a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditButtonClick();
      }
    });
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", CompoundBarcodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanToAddToCartActivity target = this.target;
    // A second unbind fails here because the first set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editEan = null;
    target.searchBtn = null;
    target.barcodeView = null;

    view2131362271.setOnClickListener(null);
    view2131362271 = null;
  }
}
