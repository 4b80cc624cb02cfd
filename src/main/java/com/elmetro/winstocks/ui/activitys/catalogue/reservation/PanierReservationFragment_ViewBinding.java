/*
 * Binds the reservation fragment's layout views to its fields and wires click handlers to its
 * methods, using ButterKnife's Unbinder contract. The constructor looks up each view by resource
 * id inside the source view and stores it on the target. A required view that is missing, or has
 * the wrong type, throws an exception whose message names the field. For every clickable view it
 * also keeps its own reference, so that unbind can detach the listener later. unbind may run only
 * once after binding: it nulls the target's fields, then removes each listener, and a second call
 * throws.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.reservation;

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

public class PanierReservationFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; null after unbind, which marks the bindings as
   * cleared.
   */
  private PanierReservationFragment target;

  /**
   * Separate references to each clickable view, kept apart from the target's fields because unbind
   * nulls those first and still needs these views to remove their listeners.
   */
  private View btnFiltreView;
  private View btnSearchView;
  private View btnChantierView;
  private View btnMembreView;
  private View codePanierView;
  private View btnTrashView;
  private View btnAddListView;
  private View btnAddProductView;
  private View btnSaveView;
  private View btnSentView;
  private View dateDebutView;
  private View dateFinView;
  private View valideDateBtView;
  private View validSearchBTView;

  /**
   * Must run on the main thread after the layout is inflated, since every lookup searches source
   * and fails when a view is absent.
   */
  @UiThread
  public PanierReservationFragment_ViewBinding(final PanierReservationFragment target, View source) {
    this.target = target;

    // Reused as a temporary for each view that gets a click listener.
    View view;
    target.rvListOfartilcs = Utils.findRequiredViewAsType(source, R.id.rv_list_of_articles, "field 'rvListOfartilcs'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    target.bottom_menu = Utils.findRequiredView(source, R.id.bottom_menu, "field 'bottom_menu'");
    target.imgBtnFiltre = Utils.findRequiredViewAsType(source, R.id.imgBtnFiltre, "field 'imgBtnFiltre'", ImageView.class);
    target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
    // The description string only appears in the exception message when the id is not found in
    // source.
    view = Utils.findRequiredView(source, R.id.btnFiltre, "field 'btnFiltre' and method 'onClickBtnFilter'");
    target.btnFiltre = view;
    btnFiltreView = view;
    // The debouncing listener drops a second click that comes before the first one's handling has
    // posted back to the main thread, so a quick double tap calls onClickBtnFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClickSearch'");
    target.btnSearch = view;
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChantier, "field 'btnChantier' and method 'onClickBtnChantier'");
    target.btnChantier = view;
    btnChantierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnChantier();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMembre, "field 'btnMembre' and method 'onClickBtnMemeber'");
    target.btnMembre = view;
    btnMembreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnMemeber();
      }
    });
    view = Utils.findRequiredView(source, R.id.codePanier, "field 'codePanier' and method 'onClickBtnCodePanier'");
    target.codePanier = view;
    codePanierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnCodePanier();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTrash, "field 'btnTrash' and method 'onClickBtnTrash'");
    target.btnTrash = view;
    btnTrashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnTrash();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddList, "field 'btnAddList' and method 'onClickBtnAddList'");
    target.btnAddList = view;
    btnAddListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnAddList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddProduct, "field 'btnAddProduct' and method 'onClickBtnAddProduct'");
    target.btnAddProduct = view;
    btnAddProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnAddProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClickBtnSave'");
    target.btnSave = view;
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSent, "field 'btnSent' and method 'onClickBtnSent'");
    target.btnSent = view;
    btnSentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnSent();
      }
    });
    target.lbCodePanier = Utils.findRequiredViewAsType(source, R.id.lb_panier, "field 'lbCodePanier'", TextView.class);
    target.iconChantPanel = Utils.findRequiredViewAsType(source, R.id.icon_chant_panier, "field 'iconChantPanel'", ImageView.class);
    // These three are bound as plain View with no cast and no listener.
    target.dropDownView = Utils.findRequiredView(source, R.id.dropDownView, "field 'dropDownView'");
    target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.filterLayout = Utils.findRequiredView(source, R.id.filterLayout, "field 'filterLayout'");
    view = Utils.findRequiredView(source, R.id.dateDebut, "field 'dateDebut' and method 'ChangeDateDebut'");
    // Views that need both a typed field and a listener are found untyped first and then cast, so
    // that the raw View can be kept in dateDebutView for listener removal.
    target.dateDebut = Utils.castView(view, R.id.dateDebut, "field 'dateDebut'", EditText.class);
    dateDebutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ChangeDateDebut();
      }
    });
    view = Utils.findRequiredView(source, R.id.dateFin, "field 'dateFin' and method 'ChangeDateFin'");
    target.dateFin = Utils.castView(view, R.id.dateFin, "field 'dateFin'", EditText.class);
    dateFinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ChangeDateFin();
      }
    });
    view = Utils.findRequiredView(source, R.id.valideDateBt, "field 'valideDateBt' and method 'validDate'");
    target.valideDateBt = Utils.castView(view, R.id.valideDateBt, "field 'valideDateBt'", Button.class);
    valideDateBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.validDate();
      }
    });
    target.rechercheET = Utils.findRequiredViewAsType(source, R.id.rechercheET, "field 'rechercheET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validSearchBT, "field 'validSearchBT' and method 'validSearchClick'");
    target.validSearchBT = Utils.castView(view, R.id.validSearchBT, "field 'validSearchBT'", Button.class);
    validSearchBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.validSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the old target's fields be cleared after this.target has already been set
    // to null.
    PanierReservationFragment target = this.target;
    // A second unbind, or an unbind on cleared bindings, fails here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field on the fragment reads null, so fragment code must not use
    // them once unbind has run.
    target.rvListOfartilcs = null;
    target.refresh = null;
    target.bottom_menu = null;
    target.imgBtnFiltre = null;
    target.imgBtnSearch = null;
    target.btnFiltre = null;
    target.btnSearch = null;
    target.btnChantier = null;
    target.btnMembre = null;
    target.codePanier = null;
    target.btnTrash = null;
    target.btnAddList = null;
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
    target.valideDateBt = null;
    target.rechercheET = null;
    target.validSearchBT = null;

    // The listeners are removed through the saved views, because the target's fields are already
    // null; this also drops the anonymous listeners, which each hold the target.
    btnFiltreView.setOnClickListener(null);
    btnFiltreView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnChantierView.setOnClickListener(null);
    btnChantierView = null;
    btnMembreView.setOnClickListener(null);
    btnMembreView = null;
    codePanierView.setOnClickListener(null);
    codePanierView = null;
    btnTrashView.setOnClickListener(null);
    btnTrashView = null;
    btnAddListView.setOnClickListener(null);
    btnAddListView = null;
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
    valideDateBtView.setOnClickListener(null);
    valideDateBtView = null;
    validSearchBTView.setOnClickListener(null);
    validSearchBTView = null;
  }
}
