/*
 * Connects MonPerimetreFragment to its inflated layout. The constructor stores the list view in
 * the fragment's sousRecyclerView field and routes QR button clicks to onIvQrBtnClick, and unbind
 * undoes both.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.monPerimetre;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class MonPerimetreFragment_ViewBinding implements Unbinder {
  private MonPerimetreFragment target;

  private View view2131362140;

  @UiThread
  public MonPerimetreFragment_ViewBinding(final MonPerimetreFragment target, View source) {
    this.target = target;

    View view;
    // Throws if either id is absent, so the fragment's layout must define both list_items and
    // ivQrBtn.
    target.sousRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_items, "field 'sousRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivQrBtn, "method 'onIvQrBtnClick'");
    view2131362140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIvQrBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonPerimetreFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sousRecyclerView = null;

    view2131362140.setOnClickListener(null);
    view2131362140 = null;
  }
}
