/*
 * Binds MainDemandActivity's status bar layout and its text view by id and clears both on unbind;
 * with no root given, the lookup starts from the window's decor view. A missing id or a view of
 * the wrong type makes the lookup throw, naming the field.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class MainDemandActivity_ViewBinding implements Unbinder {
  private MainDemandActivity target;

  @UiThread
  public MainDemandActivity_ViewBinding(MainDemandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainDemandActivity_ViewBinding(MainDemandActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredViewAsType(source, R.id.statusBar, "field 'statusBar'", ConstraintLayout.class);
    target.statusBarTxt = Utils.findRequiredViewAsType(source, R.id.statusBarTxt, "field 'statusBarTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDemandActivity target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.statusBarTxt = null;
  }
}
