/*
 * Finds the status bar layout and its text view by id in the given root, which defaults to the
 * window decor view, and assigns them to the activity's fields. unbind nulls both fields and
 * throws IllegalStateException if the bindings were already cleared.
 */
package com.elmetro.winstocks.ui.activitys.reception;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class MainReceptionActivity_ViewBinding implements Unbinder {
  private MainReceptionActivity target;

  @UiThread
  public MainReceptionActivity_ViewBinding(MainReceptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainReceptionActivity_ViewBinding(MainReceptionActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or if the view found has another type.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.statusBar, "field 'statusBar'", ConstraintLayout.class);
    target.statusBarTxt = Utils.findRequiredViewAsType(source, R.id.statusBarTxt, "field 'statusBarTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainReceptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.statusBarTxt = null;
  }
}
