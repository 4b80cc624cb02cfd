/*
 * Binds the three card views by id onto the fragment's fields and clears them again on unbind. It
 * holds the target only between those two calls.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.ficheInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class FicheInfoFragment_ViewBinding implements Unbinder {
  private FicheInfoFragment target;

  @UiThread
  public FicheInfoFragment_ViewBinding(FicheInfoFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or has another view
    // type.
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", LinearLayout.class);
    target.txtMat = Utils.findRequiredViewAsType(source, R.id.txt_mat, "field 'txtMat'", TextView.class);
    target.imgCible = Utils.findRequiredViewAsType(source, R.id.img_cible, "field 'imgCible'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FicheInfoFragment target = this.target;
    // A second unbind throws here, since the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItem = null;
    target.txtMat = null;
    target.imgCible = null;
  }
}
