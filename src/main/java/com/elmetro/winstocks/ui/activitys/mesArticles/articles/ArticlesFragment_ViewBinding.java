/*
 * Links ArticlesFragment's fields to views in the given layout by id and routes taps on five of
 * them to the fragment's click methods. It keeps each clicked view in its own field so unbind can
 * remove the listeners later. unbind nulls every bound field and works only once; a second call
 * throws.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.articles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;
import com.cjj.MaterialRefreshLayout;

public class ArticlesFragment_ViewBinding implements Unbinder {
  /**
   * Also acts as the "still bound" flag: unbind sets it to null and refuses to run again while it
   * is null.
   */
  private ArticlesFragment target;

  /**
   * The five views below are kept only so unbind can clear the listeners set in the constructor.
   */
  private View view2131361866;

  private View view2131362110;

  private View view2131362104;

  private View view2131361895;

  private View view2131362461;

  @UiThread
  public ArticlesFragment_ViewBinding(final ArticlesFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at once if an id is missing from the layout or has the wrong view
    // type, instead of leaving a null field.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    target.rvListOfProduct = Utils.findRequiredViewAsType(source, R.id.rv_list_of_demande, "field 'rvListOfProduct'", RecyclerView.class);
    target.dropDownView = Utils.findRequiredView(source, R.id.dropDownView, "field 'dropDownView'");
    target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    // btnIvQr is kept as a plain View, so no cast is needed before the listener is attached.
    view = Utils.findRequiredView(source, R.id.btnIvQr, "field 'btnIvQr' and method 'onClickIvQrButton'");
    target.btnIvQr = view;
    view2131361866 = view;
    // A debouncing listener, so a fast double tap runs onClickIvQrButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvQrButton();
      }
    });
    // Looked up once as a View to attach the listener, then cast for the typed field.
    view = Utils.findRequiredView(source, R.id.imgBtnSearch, "field 'imgBtnSearch' and method 'OnClickButtonSearch'");
    target.imgBtnSearch = Utils.castView(view, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
    view2131362110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickButtonSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnFilter, "field 'imgBtnFilter' and method 'OnClickButtonFilter'");
    target.imgBtnFilter = Utils.castView(view, R.id.imgBtnFilter, "field 'imgBtnFilter'", ImageView.class);
    view2131362104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickButtonFilter();
      }
    });
    // No listener here: taps that land on these FrameLayouts outside their image children reach no
    // handler through this binding.
    target.btnfilter = Utils.findRequiredViewAsType(source, R.id.btnfilter, "field 'btnfilter'", FrameLayout.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_articles_count, "field 'btn_articles_count' and method 'onClickFilterNoComform'");
    target.btn_articles_count = Utils.castView(view, R.id.btn_articles_count, "field 'btn_articles_count'", ImageView.class);
    view2131361895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilterNoComform();
      }
    });
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.counter_txt, "field 'txtCount'", TextView.class);
    target.rechercheET = Utils.findRequiredViewAsType(source, R.id.rechercheET, "field 'rechercheET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validSearchBT, "field 'validSearchBT' and method 'validSearchClick'");
    target.validSearchBT = Utils.castView(view, R.id.validSearchBT, "field 'validSearchBT'", Button.class);
    view2131362461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticlesFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a failure partway still marks the binding as
    // released.
    this.target = null;

    target.refresh = null;
    target.rvListOfProduct = null;
    target.dropDownView = null;
    target.searchLayout = null;
    target.btnIvQr = null;
    target.imgBtnSearch = null;
    target.imgBtnFilter = null;
    target.btnfilter = null;
    target.btnSearch = null;
    target.btn_articles_count = null;
    target.txtCount = null;
    target.rechercheET = null;
    target.validSearchBT = null;

    // Removing listeners drops the views' references to the fragment, so the fragment can be
    // collected while the views live on.
    view2131361866.setOnClickListener(null);
    view2131361866 = null;
    view2131362110.setOnClickListener(null);
    view2131362110 = null;
    view2131362104.setOnClickListener(null);
    view2131362104 = null;
    view2131361895.setOnClickListener(null);
    view2131361895 = null;
    view2131362461.setOnClickListener(null);
    view2131362461 = null;
  }
}
