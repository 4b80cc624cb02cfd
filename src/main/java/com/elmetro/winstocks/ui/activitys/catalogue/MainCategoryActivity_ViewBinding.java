/*
 * Binds the two status bar views of MainCategoryActivity by id, either from the window's decor
 * view or from a given root view, and clears them again on unbind.
 */
package com.elmetro.winstocks.ui.activitys.catalogue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class MainCategoryActivity_ViewBinding implements Unbinder {
  private MainCategoryActivity target;

  @UiThread
  public MainCategoryActivity_ViewBinding(MainCategoryActivity target) {
    // Searches the whole window, so it must run after setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainCategoryActivity_ViewBinding(MainCategoryActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the id is missing or has another view type.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.statusBar, "field 'statusBar'", ConstraintLayout.class);
    target.statusBarTxt = Utils.findRequiredViewAsType(source, R.id.statusBarTxt, "field 'statusBarTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCategoryActivity target = this.target;
    // A second unbind fails here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.statusBarTxt = null;
  }
}
