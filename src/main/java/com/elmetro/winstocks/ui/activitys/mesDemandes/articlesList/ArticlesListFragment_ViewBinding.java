/*
 * Looks up the fragment's two views by id, stores them in its fields, and sets them back to null
 * on unbind.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.articlesList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class ArticlesListFragment_ViewBinding implements Unbinder {
  private ArticlesListFragment target;

  @UiThread
  public ArticlesListFragment_ViewBinding(ArticlesListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type. A layout change therefore fails here, at bind time.
    target.btnadd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnadd'", ImageView.class);
    target.rvListOfartilcs = Utils.findRequiredViewAsType(source, R.id.rv_list_of_articles, "field 'rvListOfartilcs'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticlesListFragment target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnadd = null;
    target.rvListOfartilcs = null;
  }
}
