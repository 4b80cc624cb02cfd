/*
 * Connects a CatalogueFragment to the views of its inflated layout. The constructor looks up every
 * annotated view by id, stores it in the fragment's field, and wires the five clickable views to
 * the matching fragment handlers. unbind reverses this: it nulls the fragment's fields and
 * detaches the click listeners, so the fragment no longer holds the view tree. The object keeps
 * the fragment until unbind and accepts only one unbind call.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.mainActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;
import com.cjj.MaterialRefreshLayout;

public class CatalogueFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the binding as already released.
   */
  private CatalogueFragment target;

  /**
   * Clickable views are kept here, apart from the fragment's fields, so unbind can still reach
   * them to detach listeners after it has nulled those fields.
   */
  private View searchButtonView;
  private View qrButtonView;
  private View listArticleButtonView;
  private View infoButtonView;
  private View validSearchButtonView;

  /**
   * Must run on the UI thread. Each required lookup fails with an exception carrying the given
   * description if the id is absent from source or the view has another type.
   */
  @UiThread
  public CatalogueFragment_ViewBinding(final CatalogueFragment target, View source) {
    this.target = target;

    View view;
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvNumbers, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the same view object is cast into
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClickSearch'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", LinearLayout.class);
    searchButtonView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been released on the main thread, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnIvQr, "field 'btnIvQr' and method 'onIvQrClick'");
    target.btnIvQr = Utils.castView(view, R.id.btnIvQr, "field 'btnIvQr'", LinearLayout.class);
    qrButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvQrClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnListArticle, "field 'btnListArticle' and method 'onClickListArticles'");
    target.btnListArticle = Utils.castView(view, R.id.btnListArticle, "field 'btnListArticle'", LinearLayout.class);
    listArticleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListArticles();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnIvInfo, "field 'btnIvInfo' and method 'onClickIvInfo'");
    target.btnIvInfo = Utils.castView(view, R.id.btnIvInfo, "field 'btnIvInfo'", LinearLayout.class);
    infoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvInfo();
      }
    });
    target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
    target.imgBtnIvQr = Utils.findRequiredViewAsType(source, R.id.imgBtnIvQr, "field 'imgBtnIvQr'", ImageView.class);
    target.imgBtnListArticle = Utils.findRequiredViewAsType(source, R.id.imgBtnListArticle, "field 'imgBtnListArticle'", ImageView.class);
    target.imgBtnIvInfo = Utils.findRequiredViewAsType(source, R.id.imgBtnIvInfo, "field 'imgBtnIvInfo'", ImageView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", ConstraintLayout.class);
    target.dropDownView = Utils.findRequiredViewAsType(source, R.id.dropDownView, "field 'dropDownView'", RelativeLayout.class);
    target.rechercheET = Utils.findRequiredViewAsType(source, R.id.rechercheET, "field 'rechercheET'", EditText.class);
    // The confirm button follows the same pattern as the tabs: one lookup, a stored cast and a
    // debounced handler that calls validSearchClick.
    view = Utils.findRequiredView(source, R.id.validSearchBT, "field 'validSearchBT' and method 'validSearchClick'");
    target.validSearchBT = Utils.castView(view, R.id.validSearchBT, "field 'validSearchBT'", Button.class);
    validSearchButtonView = view;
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
    CatalogueFragment target = this.target;
    // target is read and cleared before anything else, so a second unbind finds null and throws
    // instead of running on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recyclerView = null;
    target.btnSearch = null;
    target.btnIvQr = null;
    target.btnListArticle = null;
    target.btnIvInfo = null;
    target.imgBtnSearch = null;
    target.imgBtnIvQr = null;
    target.imgBtnListArticle = null;
    target.imgBtnIvInfo = null;
    target.searchLayout = null;
    target.dropDownView = null;
    target.rechercheET = null;
    target.validSearchBT = null;

    // Removing the listeners drops the anonymous classes, which capture the fragment, from the
    // views.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    qrButtonView.setOnClickListener(null);
    qrButtonView = null;
    listArticleButtonView.setOnClickListener(null);
    listArticleButtonView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
    validSearchButtonView.setOnClickListener(null);
    validSearchButtonView = null;
  }
}
