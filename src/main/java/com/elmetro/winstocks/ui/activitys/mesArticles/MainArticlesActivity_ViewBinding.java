/*
 * Butter Knife binding that fills the activity's statusBar and statusBarTxt fields, failing if
 * either view is missing or has another type, and clears them again on unbind.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class MainArticlesActivity_ViewBinding implements Unbinder {
  private MainArticlesActivity target;

  @UiThread
  public MainArticlesActivity_ViewBinding(MainArticlesActivity target) {
    // Without an explicit root it searches the window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainArticlesActivity_ViewBinding(MainArticlesActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredViewAsType(source, R.id.statusBar, "field 'statusBar'", ConstraintLayout.class);
    target.statusBarTxt = Utils.findRequiredViewAsType(source, R.id.statusBarTxt, "field 'statusBarTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainArticlesActivity target = this.target;
    // A second unbind throws, since the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.statusBarTxt = null;
  }
}
