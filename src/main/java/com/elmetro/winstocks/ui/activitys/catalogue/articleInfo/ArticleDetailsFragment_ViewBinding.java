/*
 * Connects the fragment's annotated fields and click handlers to the inflated layout, and undoes
 * that on unbind. The constructor finds each required view by id and stores the menu, list, text
 * and image views in the fragment. It routes clicks on the menu and home buttons to
 * onMenuButtonClick and onHomtBtnClick through debouncing listeners that filter rapid repeated
 * clicks. unbind nulls the fields and removes both listeners.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.articleInfo;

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

  private View menuBtnView;

  private View homeBtnView;

  @UiThread
  public ArticleDetailsFragment_ViewBinding(final ArticleDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Throws, with this description in its message, if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onMenuButtonClick'");
    target.menuBtn = Utils.castView(view, R.id.menu_btn, "field 'menuBtn'", ImageView.class);
    menuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuButtonClick();
      }
    });
    target.listItems = Utils.findRequiredViewAsType(source, R.id.list_items, "field 'listItems'", LinearLayout.class);
    target.txtDis = Utils.findRequiredViewAsType(source, R.id.txtDis, "field 'txtDis'", TextView.class);
    target.imgProd = Utils.findRequiredViewAsType(source, R.id.iv_img_product, "field 'imgProd'", ImageView.class);
    // The home button has no field, so only its view is kept, for unbind.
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
    ArticleDetailsFragment target = this.target;
    // A second unbind fails here, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuBtn = null;
    target.listItems = null;
    target.txtDis = null;
    target.imgProd = null;

    // Removing the listeners stops the views from still calling into the released fragment.
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    homeBtnView.setOnClickListener(null);
    homeBtnView = null;
  }
}
