/*
 * Connects a details fragment's layout to its fields and click handlers with ButterKnife, then
 * undoes those connections. The constructor looks up each view by resource id under the given root
 * view and stores it in the fragment. For clickable views it also keeps its own reference and sets
 * a listener that calls a no-argument method on the fragment. unbind() must be called at most
 * once. It clears the fragment's view fields, detaches every listener this class set, and drops
 * its own references.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.detailsDemande;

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

public class DetailsDemandeFragment_ViewBinding implements Unbinder {
  /**
   * Set from the constructor and set to null by unbind(); a null value is how unbind() knows the
   * bindings were already cleared.
   */
  private DetailsDemandeFragment target;

  /**
   * The views that got a click listener are kept here so unbind() can detach the listeners after
   * the fragment's fields have been set to null.
   */
  private View btnFiltreBoundView;
  private View btnSearchBoundView;
  private View btnStockBoundView;
  private View codePanierBoundView;
  private View btnTrashBoundView;
  private View btnAddProductBoundView;
  private View btnSaveBoundView;
  private View btnSentBoundView;
  private View dateDebutBoundView;
  private View dateFinBoundView;
  private View btnChantierBoundView;
  private View btnMembreBoundView;
  private View validSearchBTBoundView;
  /**
   * valideDateBt is kept only here, because the fragment has no field for it, only the validDate()
   * handler.
   */
  private View valideDateBtBoundView;

  /**
   * Must run on the main thread. A required id that is missing from source, or a view of the wrong
   * class, makes the ButterKnife Utils calls throw, so a constructed binding always has every
   * field set.
   */
  @UiThread
  public DetailsDemandeFragment_ViewBinding(final DetailsDemandeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: find it, assign the fragment field, remember it in the
    // matching BoundView field, then attach the listener.
    View view;
    // The quoted text names the field, so a lookup that fails reports which binding was missing.
    target.rvListOfartilcs = Utils.findRequiredViewAsType(source, R.id.rv_list_of_articles, "field 'rvListOfartilcs'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    target.bottom_menu = Utils.findRequiredView(source, R.id.bottom_menu, "field 'bottom_menu'");
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.imgBtnFiltre = Utils.findRequiredViewAsType(source, R.id.imgBtnFiltre, "field 'imgBtnFiltre'", ImageView.class);
    target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnFiltre, "field 'btnFiltre' and method 'onClickBtnFilter'");
    target.btnFiltre = view;
    btnFiltreBoundView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread. The clicked view p0 is ignored, and the call goes to the captured constructor
    // parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClickSearch'");
    target.btnSearch = view;
    btnSearchBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStock, "field 'btnStock' and method 'onClickBtnStock'");
    target.btnStock = view;
    btnStockBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnStock();
      }
    });
    view = Utils.findRequiredView(source, R.id.codePanier, "field 'codePanier' and method 'onClickBtnCodePanier'");
    target.codePanier = view;
    codePanierBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnCodePanier();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTrash, "field 'btnTrash' and method 'onClickBtnTrash'");
    target.btnTrash = view;
    btnTrashBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnTrash();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddProduct, "field 'btnAddProduct' and method 'onClickBtnAddProduct'");
    target.btnAddProduct = view;
    btnAddProductBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnAddProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClickBtnSave'");
    target.btnSave = view;
    btnSaveBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSent, "field 'btnSent' and method 'onClickBtnSent'");
    target.btnSent = view;
    btnSentBoundView = view;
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
    // The lookup returns a plain View, so castView checks that it is an EditText before it goes
    // into the typed field; the uncast view is what gets the listener.
    target.dateDebut = Utils.castView(view, R.id.dateDebut, "field 'dateDebut'", EditText.class);
    dateDebutBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeDateDebut();
      }
    });
    view = Utils.findRequiredView(source, R.id.dateFin, "field 'dateFin' and method 'ChangeDateFin'");
    target.dateFin = Utils.castView(view, R.id.dateFin, "field 'dateFin'", EditText.class);
    dateFinBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeDateFin();
      }
    });
    target.toDateView = Utils.findRequiredView(source, R.id.toDateView, "field 'toDateView'");
    target.labelDateFrom = Utils.findRequiredViewAsType(source, R.id.labelDateFrom, "field 'labelDateFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnChantier, "field 'btnChantier' and method 'onClickBtnChantier'");
    target.btnChantier = view;
    btnChantierBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnChantier();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMembre, "field 'btnMembre' and method 'onClickBtnMemeber'");
    target.btnMembre = view;
    btnMembreBoundView = view;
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
    // validSearchBT is cast to Button for the field, and the listener goes on the same view.
    target.validSearchBT = Utils.castView(view, R.id.validSearchBT, "field 'validSearchBT'", Button.class);
    validSearchBTBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validSearchClick();
      }
    });
    // Only the click handler is bound here; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.valideDateBt, "method 'validDate'");
    valideDateBtBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsDemandeFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the fragment from holding views after its layout is gone; valideDateBt
    // is absent because it was never assigned to the fragment.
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

    // Each BoundView field is non-null here, since the constructor either set them all or threw.
    // Removing the listeners stops later clicks from reaching the fragment's handlers.
    btnFiltreBoundView.setOnClickListener(null);
    btnFiltreBoundView = null;
    btnSearchBoundView.setOnClickListener(null);
    btnSearchBoundView = null;
    btnStockBoundView.setOnClickListener(null);
    btnStockBoundView = null;
    codePanierBoundView.setOnClickListener(null);
    codePanierBoundView = null;
    btnTrashBoundView.setOnClickListener(null);
    btnTrashBoundView = null;
    btnAddProductBoundView.setOnClickListener(null);
    btnAddProductBoundView = null;
    btnSaveBoundView.setOnClickListener(null);
    btnSaveBoundView = null;
    btnSentBoundView.setOnClickListener(null);
    btnSentBoundView = null;
    dateDebutBoundView.setOnClickListener(null);
    dateDebutBoundView = null;
    dateFinBoundView.setOnClickListener(null);
    dateFinBoundView = null;
    btnChantierBoundView.setOnClickListener(null);
    btnChantierBoundView = null;
    btnMembreBoundView.setOnClickListener(null);
    btnMembreBoundView = null;
    validSearchBTBoundView.setOnClickListener(null);
    validSearchBTBoundView = null;
    valideDateBtBoundView.setOnClickListener(null);
    valideDateBtBoundView = null;
  }
}
