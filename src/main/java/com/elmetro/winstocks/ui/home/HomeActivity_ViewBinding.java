/*
 * Connects HomeActivity to its layout: it finds the version label and the six menu views, and
 * routes each view's clicks to the matching activity method. unbind reverses this, clearing the
 * target's field and every listener, and it may be called only once.
 */
package com.elmetro.winstocks.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View btnDisconnectView;

  private View mesDemandesView;

  private View receptionsView;

  private View mesArticlesView;

  private View catalogueView;

  private View goToArticleInfoView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Binds against the window's decor view, so every id below is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing from the layout, naming the field or method
    // that needed it.
    target.versionInfoTV = Utils.findRequiredViewAsType(source, R.id.version_info, "field 'versionInfoTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_disconnect, "method 'disconnect'");
    btnDisconnectView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, which keeps a double tap from running a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disconnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.mes_demandes, "method 'gotoDemandesActivity'");
    mesDemandesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDemandesActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.receptions, "method 'gotoReceptionActivity'");
    receptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoReceptionActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.MesArticles, "method 'gotoArticlesActivity'");
    mesArticlesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoArticlesActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.catalogue, "method 'gotoCatalogueActivity'");
    catalogueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCatalogueActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.goToArticleInfo, "method 'gotoCodeScan'");
    goToArticleInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCodeScan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of failing later on
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionInfoTV = null;

    // Each listener is removed so the views no longer hold a reference to the activity.
    btnDisconnectView.setOnClickListener(null);
    btnDisconnectView = null;
    mesDemandesView.setOnClickListener(null);
    mesDemandesView = null;
    receptionsView.setOnClickListener(null);
    receptionsView = null;
    mesArticlesView.setOnClickListener(null);
    mesArticlesView = null;
    catalogueView.setOnClickListener(null);
    catalogueView = null;
    goToArticleInfoView.setOnClickListener(null);
    goToArticleInfoView = null;
  }
}
