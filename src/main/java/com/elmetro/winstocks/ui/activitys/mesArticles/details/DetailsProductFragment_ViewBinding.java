/*
 * Connects DetailsProductFragment's annotated fields and click handlers to the views under a given
 * root. The constructor looks up each id, casts it, stores it on the target and attaches
 * debouncing click listeners that forward to the fragment's menu and home handlers. unbind undoes
 * this: it nulls the fields and removes both listeners.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class DetailsProductFragment_ViewBinding implements Unbinder {
  private DetailsProductFragment target;

  private View menuBtnView;

  private View homeBtnView;

  @UiThread
  public DetailsProductFragment_ViewBinding(final DetailsProductFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so the inflated layout must contain every id
    // used here. The view is kept in menuBtnView so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onMenuButtonClick'");
    target.menuBtn = Utils.castView(view, R.id.menu_btn, "field 'menuBtn'", ImageView.class);
    menuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuButtonClick();
      }
    });
    target.ivImgProduct = Utils.findRequiredViewAsType(source, R.id.iv_img_product, "field 'ivImgProduct'", ImageView.class);
    target.tvConform = Utils.findRequiredViewAsType(source, R.id.tv_conform_non, "field 'tvConform'", TextView.class);
    target.listItems = Utils.findRequiredViewAsType(source, R.id.list_items, "field 'listItems'", LinearLayout.class);
    target.txtDis = Utils.findRequiredViewAsType(source, R.id.txtDis, "field 'txtDis'", TextView.class);
    // The home button has no field on the target, so homeBtnView is the only reference kept for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.img_home, "method 'onHomtBtnClick'");
    homeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomtBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsProductFragment target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuBtn = null;
    target.ivImgProduct = null;
    target.tvConform = null;
    target.listItems = null;
    target.txtDis = null;

    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    homeBtnView.setOnClickListener(null);
    homeBtnView = null;
  }
}
