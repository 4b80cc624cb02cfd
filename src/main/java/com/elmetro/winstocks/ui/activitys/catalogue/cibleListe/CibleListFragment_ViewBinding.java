/*
 * Connects CibleListFragment's annotated fields to the views of its inflated layout and routes
 * clicks on three views to the fragment's handlers; unbind reverses every assignment. The
 * constructor looks up each id in source and throws if one is missing or of the wrong type, so the
 * layout must contain them all. The click views are also kept here, because validSearchBT has no
 * field on the fragment and every listener must be removed in unbind.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.cibleListe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;
import com.cjj.MaterialRefreshLayout;

public class CibleListFragment_ViewBinding implements Unbinder {
  private CibleListFragment target;

  private View btnSearchClickView;
  private View btnIvQrClickView;
  private View validSearchClickView;

  @UiThread
  public CibleListFragment_ViewBinding(final CibleListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_items, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClickBtnSearch'");
    target.btnSearch = view;
    btnSearchClickView = view;
    // The debouncing listener filters a quick repeated click, so a double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnIvQr, "field 'btnIvQr' and method 'onClickBtnIvQr'");
    target.btnIvQr = view;
    btnIvQrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnIvQr();
      }
    });
    target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
    target.rechercheET = Utils.findRequiredViewAsType(source, R.id.rechercheET, "field 'rechercheET'", EditText.class);
    target.dropDownView = Utils.findRequiredViewAsType(source, R.id.dropDownView, "field 'dropDownView'", RelativeLayout.class);
    // Only the click handler is bound for this id; the view is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.validSearchBT, "method 'validSearchClick'");
    validSearchClickView = view;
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
    CibleListFragment target = this.target;
    // A second unbind fails fast because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.btnSearch = null;
    target.btnIvQr = null;
    target.imgBtnSearch = null;
    target.rechercheET = null;
    target.dropDownView = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    btnSearchClickView.setOnClickListener(null);
    btnSearchClickView = null;
    btnIvQrClickView.setOnClickListener(null);
    btnIvQrClickView = null;
    validSearchClickView.setOnClickListener(null);
    validSearchClickView = null;
  }
}
