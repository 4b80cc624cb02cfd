/*
 * Assigns the scan activity's fields from views found by id in the given root, which defaults to
 * the window's decor view. Clicks on the search button are routed to onEditButtonClick through a
 * debouncing listener. The clicked view is kept so that unbind can detach the listener; unbind
 * also nulls every bound field.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.scanCode;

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

public class CodeScanDemandeActivity_ViewBinding implements Unbinder {
  private CodeScanDemandeActivity target;

  /**
   * Holds the search button so unbind can remove the click listener set in the constructor.
   */
  private View view2131362271;

  @UiThread
  public CodeScanDemandeActivity_ViewBinding(CodeScanDemandeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeScanDemandeActivity_ViewBinding(final CodeScanDemandeActivity target, View source) {
    this.target = target;

    View view;
    target.editEan = Utils.findRequiredViewAsType(source, R.id.edit_ean, "field 'editEan'", EditText.class);
    // The required lookups throw if the id is absent from the layout, and the cast calls also
    // throw if the view has another type.
    view = Utils.findRequiredView(source, R.id.recherche_btn, "field 'searchBtn' and method 'onEditButtonClick'");
    target.searchBtn = Utils.castView(view, R.id.recherche_btn, "field 'searchBtn'", Button.class);
    view2131362271 = view;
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
    CodeScanDemandeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editEan = null;
    target.searchBtn = null;
    target.barcodeView = null;

    view2131362271.setOnClickListener(null);
    view2131362271 = null;
  }
}
