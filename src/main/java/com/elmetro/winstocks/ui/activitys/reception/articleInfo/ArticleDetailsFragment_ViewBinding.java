/*
 * Binds ArticleDetailsFragment's fields and click handlers to views of its layout and undoes both
 * in unbind. The menu and home views are kept in their own fields so unbind can remove their
 * listeners.
 */
package com.elmetro.winstocks.ui.activitys.reception.articleInfo;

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

public class ArticleDetailsFragment_ViewBinding implements Unbinder {
  private ArticleDetailsFragment target;

  private View view2131362182;

  private View view2131362116;

  @UiThread
  public ArticleDetailsFragment_ViewBinding(final ArticleDetailsFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the menuBtn field and the onMenuButtonClick handler; castView then
    // checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onMenuButtonClick'");
    target.menuBtn = Utils.castView(view, R.id.menu_btn, "field 'menuBtn'", ImageView.class);
    view2131362182 = view;
    // ButterKnife's debouncing listener drops clicks that follow too quickly on an earlier one,
    // then calls the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuButtonClick();
      }
    });
    target.listItems = Utils.findRequiredViewAsType(source, R.id.list_items, "field 'listItems'", LinearLayout.class);
    target.txtDis = Utils.findRequiredViewAsType(source, R.id.txtDis, "field 'txtDis'", TextView.class);
    target.imgProd = Utils.findRequiredViewAsType(source, R.id.iv_img_product, "field 'imgProd'", ImageView.class);
    // img_home has only a click handler and no field, so view2131362116 is the only reference
    // unbind uses to reach it.
    view = Utils.findRequiredView(source, R.id.img_home, "method 'onHomtBtnClick'");
    view2131362116 = view;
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
    ArticleDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuBtn = null;
    target.listItems = null;
    target.txtDis = null;
    target.imgProd = null;

    // Removing the listeners stops these views from calling into the fragment after unbind.
    view2131362182.setOnClickListener(null);
    view2131362182 = null;
    view2131362116.setOnClickListener(null);
    view2131362116 = null;
  }
}
