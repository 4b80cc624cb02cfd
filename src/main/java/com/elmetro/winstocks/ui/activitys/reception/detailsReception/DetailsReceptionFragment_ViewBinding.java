/*
 * Connects the details fragment to its layout. The constructor finds each required view inside the
 * given root, stores it in the fragment's fields and attaches click listeners that call the
 * fragment's handler methods. Every view that gets a listener is also kept in a private field so
 * unbind can detach that listener later. unbind clears the fragment's view fields and all
 * listeners and may run only once; a second call throws. Construction must happen on the UI
 * thread, and a missing view or a view of the wrong type makes it throw with the quoted field
 * description.
 */
package com.elmetro.winstocks.ui.activitys.reception.detailsReception;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;
import com.cjj.MaterialRefreshLayout;

public class DetailsReceptionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private DetailsReceptionFragment target;

  /**
   * Each of these fields holds one clickable view so its listener can be removed in unbind.
   */
  private View view2131361896;

  private View view2131361912;

  private View view2131361923;

  private View view2131361915;

  private View view2131361884;

  private View view2131362461;

  private View view2131362140;

  @UiThread
  public DetailsReceptionFragment_ViewBinding(final DetailsReceptionFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    target.rvListOfDemande = Utils.findRequiredViewAsType(source, R.id.rv_list_of_demande, "field 'rvListOfDemande'", RecyclerView.class);
    target.dropDownView = Utils.findRequiredView(source, R.id.dropDownView, "field 'dropDownView'");
    target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    target.bottom_menu = Utils.findRequiredView(source, R.id.bottom_menu, "field 'bottom_menu'");
    view = Utils.findRequiredView(source, R.id.but_memo, "field 'but_memo' and method 'onMemoReceptionClick'");
    target.but_memo = view;
    view2131361912 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap normally runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemoReceptionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_valide_partiel, "field 'but_valide_partiel' and method 'onPartielValideClick'");
    target.but_valide_partiel = view;
    view2131361923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPartielValideClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_save_total, "field 'but_save_total' and method 'onSaveReceptionClick'");
    target.but_save_total = view;
    view2131361915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveReceptionClick();
      }
    });
    target.icon_truck_reception = Utils.findRequiredViewAsType(source, R.id.icon_truck_reception, "field 'icon_truck_reception'", ImageView.class);
    target.icon_truck_shipped = Utils.findRequiredViewAsType(source, R.id.icon_truck_shipped, "field 'icon_truck_shipped'", ImageView.class);
    target.icon_litige = Utils.findRequiredViewAsType(source, R.id.icon_litige, "field 'icon_litige'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'OnClickButtonSearch'");
    // The view is fetched as a plain View for the listener and then cast, and the cast throws if
    // the layout element is not a LinearLayout.
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", LinearLayout.class);
    view2131361884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickButtonSearch();
      }
    });
    target.rechercheET = Utils.findRequiredViewAsType(source, R.id.rechercheET, "field 'rechercheET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validSearchBT, "field 'validSearchBT' and method 'validSearchClick'");
    target.validSearchBT = Utils.castView(view, R.id.validSearchBT, "field 'validSearchBT'", Button.class);
    view2131362461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validSearchClick();
      }
    });
    // The back button and the scan button are only wired to handlers; the fragment keeps no field
    // for either of them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backclick'");
    view2131361896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQrBtn, "method 'onButtonIvQrButtonClick'");
    view2131362140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonIvQrButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsReceptionFragment target = this.target;
    // Copying the field into a local first lets the method null the field and still clear the
    // fragment's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the view hierarchy, so the fragment
    // must not touch these widgets afterwards.
    target.rvListOfDemande = null;
    target.dropDownView = null;
    target.searchLayout = null;
    target.imgBtnSearch = null;
    target.refresh = null;
    target.bottom_menu = null;
    target.but_memo = null;
    target.but_valide_partiel = null;
    target.but_save_total = null;
    target.icon_truck_reception = null;
    target.icon_truck_shipped = null;
    target.icon_litige = null;
    target.btnSearch = null;
    target.rechercheET = null;
    target.validSearchBT = null;

    // Detaches each listener so the views no longer call back into the fragment.
    view2131361912.setOnClickListener(null);
    view2131361912 = null;
    view2131361923.setOnClickListener(null);
    view2131361923 = null;
    view2131361915.setOnClickListener(null);
    view2131361915 = null;
    view2131361884.setOnClickListener(null);
    view2131361884 = null;
    view2131362461.setOnClickListener(null);
    view2131362461 = null;
    view2131361896.setOnClickListener(null);
    view2131361896 = null;
    view2131362140.setOnClickListener(null);
    view2131362140 = null;
  }
}
