/*
 * Connects the fragment's fields and click handlers to the views of an inflated layout, and later
 * undoes those connections. The constructor looks up each required id in source and stores the
 * typed views in the fragment's fields. It also attaches debouncing click listeners to btnSearch,
 * validSearchBT, img_home and ivQrBtn, each calling the matching fragment method. Those four views
 * are kept here so that unbind can detach the listeners.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.sousCategorieDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;
import com.cjj.MaterialRefreshLayout;

public class SousCategorieDetailsFragment_ViewBinding implements Unbinder {
  private SousCategorieDetailsFragment target;

  private View btnSearchView;
  private View validSearchView;
  private View homeView;
  private View qrView;

  @UiThread
  public SousCategorieDetailsFragment_ViewBinding(final SousCategorieDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or has
    // another type, so every bound id must exist in the layout.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClickBtnSearch'");
    target.btnSearch = view;
    btnSearchView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnSearch();
      }
    });
    target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
    target.dropDownView = Utils.findRequiredViewAsType(source, R.id.dropDownView, "field 'dropDownView'", RelativeLayout.class);
    target.rvListOfartilcs = Utils.findRequiredViewAsType(source, R.id.rv_list_of_articles, "field 'rvListOfartilcs'", RecyclerView.class);
    target.rechercheET = Utils.findRequiredViewAsType(source, R.id.rechercheET, "field 'rechercheET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validSearchBT, "field 'validSearchBT' and method 'validSearchClick'");
    // The listener goes on the raw view, while the field receives the same view cast to Button.
    target.validSearchBT = Utils.castView(view, R.id.validSearchBT, "field 'validSearchBT'", Button.class);
    validSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validSearchClick();
      }
    });
    // img_home and ivQrBtn are bound only to methods, so no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.img_home, "method 'onHomeBtnClick'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQrBtn, "method 'onIvQrBtnClick'");
    qrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvQrBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SousCategorieDetailsFragment target = this.target;
    // A second call throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first, and the listeners are then removed from the kept views so they
    // no longer reach the fragment.
    target.refresh = null;
    target.btnSearch = null;
    target.imgBtnSearch = null;
    target.dropDownView = null;
    target.rvListOfartilcs = null;
    target.rechercheET = null;
    target.validSearchBT = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    validSearchView.setOnClickListener(null);
    validSearchView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    qrView.setOnClickListener(null);
    qrView = null;
  }
}
