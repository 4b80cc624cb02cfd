/*
 * Copies the fragment's layout views into its fields and connects click handlers to its methods.
 * The constructor looks up each view by id in the source tree, assigns it to the matching fragment
 * field, and for clickable views installs a DebouncingOnClickListener that forwards the click to a
 * fragment method. Each view that gets a listener is also kept in a field of this object, so
 * unbind can detach it later. unbind may run only once after construction; it clears the
 * fragment's fields, then removes every listener, and a second call throws.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;
import com.cjj.MaterialRefreshLayout;

public class PanierArticleFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null and uses that null to detect a
   * repeated call.
   */
  private PanierArticleFragment target;

  /**
   * Views that received a click listener, kept here so unbind can still reach them after the
   * fragment's own fields are nulled; valideDateBtView has no fragment field, so this is its only
   * stored reference.
   */
  private View btnFiltreView;
  private View btnSearchView;
  private View btnStockView;
  private View codePanierView;
  private View btnTrashView;
  private View btnAddProductView;
  private View btnSaveView;
  private View btnSentView;
  private View dateDebutView;
  private View dateFinView;
  private View btnChantierView;
  private View btnMembreView;
  private View validSearchBTView;
  private View valideDateBtView;

  /**
   * Must run on the main thread. Each Utils lookup fails with an exception carrying its
   * description string if the id is missing from source, so a layout lacking any of these ids
   * cannot be bound halfway.
   */
  @UiThread
  public PanierArticleFragment_ViewBinding(final PanierArticleFragment target, View source) {
    this.target = target;

    // Besides finding the view, this checks its class and fails if, for example,
    // rv_list_of_articles is not a RecyclerView.
    target.rvListOfartilcs = Utils.findRequiredViewAsType(source, R.id.rv_list_of_articles, "field 'rvListOfartilcs'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    // Plain lookup with no cast, so the fragment field only needs to be a View.
    target.bottom_menu = Utils.findRequiredView(source, R.id.bottom_menu, "field 'bottom_menu'");
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.imgBtnFiltre = Utils.findRequiredViewAsType(source, R.id.imgBtnFiltre, "field 'imgBtnFiltre'", ImageView.class);
    target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
    // Reused for every view that also takes a listener: the same instance goes into the fragment
    // field, into this object's field and gets the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btnFiltre, "field 'btnFiltre' and method 'onClickBtnFilter'");
    target.btnFiltre = view;
    btnFiltreView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onClickBtnFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter rather than this.target, so the listener keeps
        // calling the fragment even after unbind nulls this.target; this is why unbind also
        // removes the listeners.
        target.onClickBtnFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClickSearch'");
    target.btnSearch = view;
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStock, "field 'btnStock' and method 'onClickBtnStock'");
    target.btnStock = view;
    btnStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnStock();
      }
    });
    view = Utils.findRequiredView(source, R.id.codePanier, "field 'codePanier' and method 'onClickBtnCodePanier'");
    target.codePanier = view;
    codePanierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnCodePanier();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTrash, "field 'btnTrash' and method 'onClickBtnTrash'");
    target.btnTrash = view;
    btnTrashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnTrash();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddProduct, "field 'btnAddProduct' and method 'onClickBtnAddProduct'");
    target.btnAddProduct = view;
    btnAddProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnAddProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClickBtnSave'");
    target.btnSave = view;
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSent, "field 'btnSent' and method 'onClickBtnSent'");
    target.btnSent = view;
    btnSentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnSent();
      }
    });
    target.lbCodePanier = Utils.findRequiredViewAsType(source, R.id.lb_panier, "field 'lbCodePanier'", TextView.class);
    target.iconChantPanel = Utils.findRequiredViewAsType(source, R.id.icon_chant_panier, "field 'iconChantPanel'", ImageView.class);
    target.dropDownView = Utils.findRequiredView(source, R.id.dropDownView, "field 'dropDownView'");
    target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.filterLayout = Utils.findRequiredView(source, R.id.filterLayout, "field 'filterLayout'");
    view = Utils.findRequiredView(source, R.id.dateDebut, "field 'dateDebut' and method 'ChangeDateDebut'");
    // The cast happens on the view already found; the fragment gets an EditText while the raw View
    // goes into dateDebutView for listener removal.
    target.dateDebut = Utils.castView(view, R.id.dateDebut, "field 'dateDebut'", EditText.class);
    dateDebutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeDateDebut();
      }
    });
    view = Utils.findRequiredView(source, R.id.dateFin, "field 'dateFin' and method 'ChangeDateFin'");
    target.dateFin = Utils.castView(view, R.id.dateFin, "field 'dateFin'", EditText.class);
    dateFinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeDateFin();
      }
    });
    // Layout and label views that are only shown or hidden take no listener, so they are cleared
    // in unbind but have no field here.
    target.toDateView = Utils.findRequiredView(source, R.id.toDateView, "field 'toDateView'");
    target.labelDateFrom = Utils.findRequiredViewAsType(source, R.id.labelDateFrom, "field 'labelDateFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnChantier, "field 'btnChantier' and method 'onClickBtnChantier'");
    target.btnChantier = view;
    btnChantierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnChantier();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMembre, "field 'btnMembre' and method 'onClickBtnMemeber'");
    target.btnMembre = view;
    btnMembreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnMemeber();
      }
    });
    target.imgBtnMembre = Utils.findRequiredView(source, R.id.imgBtnMembre, "field 'imgBtnMembre'");
    target.btnsLayouts = Utils.findRequiredView(source, R.id.btnsLayouts, "field 'btnsLayouts'");
    target.rechercheET = Utils.findRequiredViewAsType(source, R.id.rechercheET, "field 'rechercheET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validSearchBT, "field 'validSearchBT' and method 'validSearchClick'");
    // Cast to Button, so the search confirm view must be a Button subclass in the layout.
    target.validSearchBT = Utils.castView(view, R.id.validSearchBT, "field 'validSearchBT'", Button.class);
    validSearchBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validSearchClick();
      }
    });
    // Bound only for its click: the description names just the method, and the fragment receives
    // no field for this view.
    view = Utils.findRequiredView(source, R.id.valideDateBt, "method 'validDate'");
    valideDateBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validDate();
      }
    });
  }

  /**
   * Order matters: this.target is cleared before any other work, so a second or re-entrant call
   * fails at the null check instead of nulling fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    PanierArticleFragment target = this.target;
    // Also thrown if unbind is called again after a successful unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not read any bound view field; each one is null until a new
    // binding is built.
    target.rvListOfartilcs = null;
    target.refresh = null;
    target.bottom_menu = null;
    target.imgHome = null;
    target.imgBtnFiltre = null;
    target.imgBtnSearch = null;
    target.btnFiltre = null;
    target.btnSearch = null;
    target.btnStock = null;
    target.codePanier = null;
    target.btnTrash = null;
    target.btnAddProduct = null;
    target.btnSave = null;
    target.btnSent = null;
    target.lbCodePanier = null;
    target.iconChantPanel = null;
    target.dropDownView = null;
    target.searchLayout = null;
    target.filterLayout = null;
    target.dateDebut = null;
    target.dateFin = null;
    target.toDateView = null;
    target.labelDateFrom = null;
    target.btnChantier = null;
    target.btnMembre = null;
    target.imgBtnMembre = null;
    target.btnsLayouts = null;
    target.rechercheET = null;
    target.validSearchBT = null;

    // Every stored view is non-null here, since the constructor either set all of them or threw.
    // Removing the listeners drops the references from the views back to the fragment that each
    // listener holds.
    btnFiltreView.setOnClickListener(null);
    btnFiltreView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnStockView.setOnClickListener(null);
    btnStockView = null;
    codePanierView.setOnClickListener(null);
    codePanierView = null;
    btnTrashView.setOnClickListener(null);
    btnTrashView = null;
    btnAddProductView.setOnClickListener(null);
    btnAddProductView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnSentView.setOnClickListener(null);
    btnSentView = null;
    dateDebutView.setOnClickListener(null);
    dateDebutView = null;
    dateFinView.setOnClickListener(null);
    dateFinView = null;
    btnChantierView.setOnClickListener(null);
    btnChantierView = null;
    btnMembreView.setOnClickListener(null);
    btnMembreView = null;
    validSearchBTView.setOnClickListener(null);
    validSearchBTView = null;
    // Only place this view is released, because the fragment never had a field for it.
    valideDateBtView.setOnClickListener(null);
    valideDateBtView = null;
  }
}
