/*
 * Connects DetailsDemandeFragment to its inflated layout. The constructor looks up each bound view
 * by id, casts it to the field's type and stores it in the fragment. For the clickable views it
 * also attaches a click listener that calls the matching fragment method. Each clickable view is
 * also kept in a private field, so unbind can detach its listener after the fragment's own fields
 * have been nulled. unbind reverses everything and may run only once per binding.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.detailsDemande;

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
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DetailsDemandeFragment target;

  /**
   * Kept only so unbind can remove each click listener after the fragment's view fields are
   * cleared.
   */
  private View btnFiltreClickable;
  private View btnSearchClickable;
  private View btnChantierClickable;
  private View btnMembreClickable;
  private View codePanierClickable;
  private View btnTrashClickable;
  private View btnAddListClickable;
  private View btnAddProductClickable;
  private View btnSaveClickable;
  private View btnSentClickable;
  private View dateDebutClickable;
  private View dateFinClickable;
  private View valideDateBtClickable;
  private View validSearchBTClickable;

  @UiThread
  public DetailsDemandeFragment_ViewBinding(final DetailsDemandeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type; the quoted text names the field in that message.
    target.rvListOfartilcs = Utils.findRequiredViewAsType(source, R.id.rv_list_of_articles, "field 'rvListOfartilcs'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    target.bottom_menu = Utils.findRequiredView(source, R.id.bottom_menu, "field 'bottom_menu'");
    target.imgBtnFiltre = Utils.findRequiredViewAsType(source, R.id.imgBtnFiltre, "field 'imgBtnFiltre'", ImageView.class);
    target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
    // Each clickable view follows the same steps: assign the fragment field, keep the reference,
    // then attach a DebouncingOnClickListener. That listener drops further clicks until the main
    // thread has posted its reset, so a quick double tap on save calls saveCart once.
    view = Utils.findRequiredView(source, R.id.btnFiltre, "field 'btnFiltre' and method 'onClickBtnFilter'");
    target.btnFiltre = view;
    btnFiltreClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClickSearch'");
    target.btnSearch = view;
    btnSearchClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChantier, "field 'btnChantier' and method 'onClickBtnChantier'");
    target.btnChantier = view;
    btnChantierClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnChantier();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMembre, "field 'btnMembre' and method 'onClickBtnMemeber'");
    target.btnMembre = view;
    btnMembreClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnMemeber();
      }
    });
    view = Utils.findRequiredView(source, R.id.codePanier, "field 'codePanier' and method 'onClickBtnCodePanier'");
    target.codePanier = view;
    codePanierClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnCodePanier();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTrash, "field 'btnTrash' and method 'onClickBtnTrash'");
    target.btnTrash = view;
    btnTrashClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnTrash();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddList, "field 'btnAddList' and method 'onClickBtnAddList'");
    target.btnAddList = view;
    btnAddListClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnAddList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddProduct, "field 'btnAddProduct' and method 'onClickBtnAddProduct'");
    target.btnAddProduct = view;
    btnAddProductClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnAddProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClickBtnSave'");
    target.btnSave = view;
    btnSaveClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSent, "field 'btnSent' and method 'onClickBtnSent'");
    target.btnSent = view;
    btnSentClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnSent();
      }
    });
    // These views only fill fields and get no listener.
    target.lbCodePanier = Utils.findRequiredViewAsType(source, R.id.lb_panier, "field 'lbCodePanier'", TextView.class);
    target.iconChantPanel = Utils.findRequiredViewAsType(source, R.id.icon_chant_panier, "field 'iconChantPanel'", ImageView.class);
    target.dropDownView = Utils.findRequiredView(source, R.id.dropDownView, "field 'dropDownView'");
    target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.filterLayout = Utils.findRequiredView(source, R.id.filterLayout, "field 'filterLayout'");
    view = Utils.findRequiredView(source, R.id.dateDebut, "field 'dateDebut' and method 'ChangeDateDebut'");
    // Found as a plain View first so the same reference serves both the listener and, after
    // castView checks the EditText type, the field.
    target.dateDebut = Utils.castView(view, R.id.dateDebut, "field 'dateDebut'", EditText.class);
    dateDebutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ChangeDateDebut();
      }
    });
    view = Utils.findRequiredView(source, R.id.dateFin, "field 'dateFin' and method 'ChangeDateFin'");
    target.dateFin = Utils.castView(view, R.id.dateFin, "field 'dateFin'", EditText.class);
    dateFinClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ChangeDateFin();
      }
    });
    view = Utils.findRequiredView(source, R.id.valideDateBt, "field 'valideDateBt' and method 'validDate'");
    target.valideDateBt = Utils.castView(view, R.id.valideDateBt, "field 'valideDateBt'", Button.class);
    valideDateBtClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.validDate();
      }
    });
    // The search text field gets no listener; only validSearchBT below reacts to clicks and reads
    // its text.
    target.rechercheET = Utils.findRequiredViewAsType(source, R.id.rechercheET, "field 'rechercheET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validSearchBT, "field 'validSearchBT' and method 'validSearchClick'");
    target.validSearchBT = Utils.castView(view, R.id.validSearchBT, "field 'validSearchBT'", Button.class);
    validSearchBTClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.validSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a repeated call throws
    // instead of running twice.
    DetailsDemandeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views; after this, its getters return null until the
    // next bind.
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

    // Uses the saved references because the fragment fields were just nulled; removing the
    // listeners stops the old views from calling back into the fragment.
    btnFiltreClickable.setOnClickListener(null);
    btnFiltreClickable = null;
    btnSearchClickable.setOnClickListener(null);
    btnSearchClickable = null;
    btnChantierClickable.setOnClickListener(null);
    btnChantierClickable = null;
    btnMembreClickable.setOnClickListener(null);
    btnMembreClickable = null;
    codePanierClickable.setOnClickListener(null);
    codePanierClickable = null;
    btnTrashClickable.setOnClickListener(null);
    btnTrashClickable = null;
    btnAddListClickable.setOnClickListener(null);
    btnAddListClickable = null;
    btnAddProductClickable.setOnClickListener(null);
    btnAddProductClickable = null;
    btnSaveClickable.setOnClickListener(null);
    btnSaveClickable = null;
    btnSentClickable.setOnClickListener(null);
    btnSentClickable = null;
    dateDebutClickable.setOnClickListener(null);
    dateDebutClickable = null;
    dateFinClickable.setOnClickListener(null);
    dateFinClickable = null;
    valideDateBtClickable.setOnClickListener(null);
    valideDateBtClickable = null;
    validSearchBTClickable.setOnClickListener(null);
    validSearchBTClickable = null;
  }
}
