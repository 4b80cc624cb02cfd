/*
 * Binds CibleListFragment's fields to the views of a given layout, wires its three click handlers,
 * and undoes all of this on unbind. The constructor looks up each id in source and stores the view
 * in the fragment's field. For clickable views it also attaches a DebouncingOnClickListener that
 * calls the matching fragment method. The three clickable views are kept here as well, so unbind
 * can clear their listeners after nulling the fragment's fields. unbind may run once; a second
 * call throws IllegalStateException.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.cibleListe;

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

  /**
   * Kept only so unbind can remove the click listeners. validSearchBT has no matching field in the
   * fragment, only a method.
   */
  private View btnSearchView;
  private View btnIvQrView;
  private View validSearchBtView;

  @UiThread
  public CibleListFragment_ViewBinding(final CibleListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field or method if the id is missing or
    // the view has the wrong type, so the layout and the fragment must stay in step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_items, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClickBtnSearch'");
    target.btnSearch = view;
    btnSearchView = view;
    // Debounced, so rapid repeated taps trigger onClickBtnSearch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnIvQr, "field 'btnIvQr' and method 'onClickBtnIvQr'");
    target.btnIvQr = view;
    btnIvQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnIvQr();
      }
    });
    target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.dropDownView = Utils.findRequiredViewAsType(source, R.id.dropDownView, "field 'dropDownView'", RelativeLayout.class);
    target.rechercheET = Utils.findRequiredViewAsType(source, R.id.rechercheET, "field 'rechercheET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validSearchBT, "method 'validSearchClick'");
    validSearchBtView = view;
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
    // Clearing target first makes any later unbind fail at once instead of touching the fragment
    // again.
    CibleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.btnSearch = null;
    target.btnIvQr = null;
    target.imgBtnSearch = null;
    target.imgHome = null;
    target.dropDownView = null;
    target.rechercheET = null;

    // Removing the listeners leaves the views with no reference back to the fragment.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnIvQrView.setOnClickListener(null);
    btnIvQrView = null;
    validSearchBtView.setOnClickListener(null);
    validSearchBtView = null;
  }
}
