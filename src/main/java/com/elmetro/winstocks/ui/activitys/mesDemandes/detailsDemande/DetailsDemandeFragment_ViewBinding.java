/*
 * Wires DetailsDemandeFragment to its inflated layout with ButterKnife: the constructor looks up
 * each id in the source view, stores the widget in the matching fragment field and installs click
 * listeners that call the fragment's handler methods. The five clickable views are also kept here,
 * because unbind needs them to remove the listeners after the fragment's fields have been cleared.
 * A binding is single-use: unbind nulls the target and a second call throws.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.detailsDemande;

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
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private DetailsDemandeFragment target;

  /**
   * Kept apart from the fragment fields because img_home and ivQrBtn have no fragment field at
   * all, and unbind clears the fields before it detaches the listeners.
   */
  private View btnUpDownView;
  private View btnSearchView;
  private View validSearchBTView;
  private View imgHomeView;
  private View ivQrBtnView;

  @UiThread
  public DetailsDemandeFragment_ViewBinding(final DetailsDemandeFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws an
    // IllegalStateException naming the field in the description string, so the layout must contain
    // all of these ids.
    View view;
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    // The layout id rv_list_of_demande lands in the field rvListOfProduct; the description string
    // carries the field name so errors point at the Java side.
    target.rvListOfProduct = Utils.findRequiredViewAsType(source, R.id.rv_list_of_demande, "field 'rvListOfProduct'", RecyclerView.class);
    target.dropDownView = Utils.findRequiredView(source, R.id.dropDownView, "field 'dropDownView'");
    target.infoLayout = Utils.findRequiredView(source, R.id.infoLayout, "field 'infoLayout'");
    target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.tvDemandeur = Utils.findRequiredViewAsType(source, R.id.tvDemandeur, "field 'tvDemandeur'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDate2 = Utils.findRequiredViewAsType(source, R.id.tvDate2, "field 'tvDate2'", TextView.class);
    target.tvCommentaire = Utils.findRequiredViewAsType(source, R.id.tvCommentaire, "field 'tvCommentaire'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.tvTelContact = Utils.findRequiredViewAsType(source, R.id.tvTelContact, "field 'tvTelContact'", TextView.class);
    target.tvCpVille = Utils.findRequiredViewAsType(source, R.id.tvCpVille, "field 'tvCpVille'", TextView.class);
    target.tvNumTel = Utils.findRequiredViewAsType(source, R.id.tvNumTel, "field 'tvNumTel'", TextView.class);
    target.tvAdresse = Utils.findRequiredViewAsType(source, R.id.tvAdresse, "field 'tvAdresse'", TextView.class);
    target.libSourceTV = Utils.findRequiredViewAsType(source, R.id.libSourceTV, "field 'libSourceTV'", TextView.class);
    target.codeSourceTV = Utils.findRequiredViewAsType(source, R.id.codeSourceTV, "field 'codeSourceTV'", TextView.class);
    target.codeDestinationTV = Utils.findRequiredViewAsType(source, R.id.codeDestinationTV, "field 'codeDestinationTV'", TextView.class);
    target.libDestinationTV = Utils.findRequiredViewAsType(source, R.id.libDestinationTV, "field 'libDestinationTV'", TextView.class);
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so fast repeated taps call onUpDownButtonClick once.
    view = Utils.findRequiredView(source, R.id.btnUpDown, "field 'btnUpDown' and method 'onUpDownButtonClick'");
    target.btnUpDown = view;
    btnUpDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpDownButtonClick();
      }
    });
    // The ImageView with id ivBtnInfo is stored as imgbtnUpDown.
    target.imgbtnUpDown = Utils.findRequiredViewAsType(source, R.id.ivBtnInfo, "field 'imgbtnUpDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onSearchButtonClick'");
    target.btnSearch = view;
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClick();
      }
    });
    target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
    target.rechercheET = Utils.findRequiredViewAsType(source, R.id.rechercheET, "field 'rechercheET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validSearchBT, "field 'validSearchBT' and method 'validSearchClick'");
    // The view is found once and then cast to Button for the field, while the uncast reference is
    // kept for detaching its listener.
    target.validSearchBT = Utils.castView(view, R.id.validSearchBT, "field 'validSearchBT'", Button.class);
    validSearchBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validSearchClick();
      }
    });
    target.sourceIcon = Utils.findRequiredViewAsType(source, R.id.sourceIcon, "field 'sourceIcon'", ImageView.class);
    target.destinationIcon = Utils.findRequiredViewAsType(source, R.id.destinationIcon, "field 'destinationIcon'", ImageView.class);
    // img_home and ivQrBtn get only a click listener; the fragment declares no field for them.
    view = Utils.findRequiredView(source, R.id.img_home, "method 'onHomeBtnClick'");
    imgHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQrBtn, "method 'onIvQrBtnClick'");
    ivQrBtnView = view;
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
    DetailsDemandeFragment target = this.target;
    // Guards against a second unbind: target is null once the first call has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first leaves the binding marked as cleared even if a later step in this
    // method fails.
    this.target = null;

    // Nulls each bound field so the fragment stops referencing the destroyed view hierarchy;
    // mPresenter, scrollView and the other unbound fields are left alone.
    target.refresh = null;
    target.rvListOfProduct = null;
    target.dropDownView = null;
    target.infoLayout = null;
    target.searchLayout = null;
    target.tvDemandeur = null;
    target.tvDate = null;
    target.tvDate2 = null;
    target.tvCommentaire = null;
    target.tvContact = null;
    target.tvTelContact = null;
    target.tvCpVille = null;
    target.tvNumTel = null;
    target.tvAdresse = null;
    target.libSourceTV = null;
    target.codeSourceTV = null;
    target.codeDestinationTV = null;
    target.libDestinationTV = null;
    target.btnUpDown = null;
    target.imgbtnUpDown = null;
    target.btnSearch = null;
    target.imgBtnSearch = null;
    target.rechercheET = null;
    target.validSearchBT = null;
    target.sourceIcon = null;
    target.destinationIcon = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the fragment through target.
    btnUpDownView.setOnClickListener(null);
    btnUpDownView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    validSearchBTView.setOnClickListener(null);
    validSearchBTView = null;
    imgHomeView.setOnClickListener(null);
    imgHomeView = null;
    ivQrBtnView.setOnClickListener(null);
    ivQrBtnView = null;
  }
}
