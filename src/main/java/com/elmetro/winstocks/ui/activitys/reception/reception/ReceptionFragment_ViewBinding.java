/*
 * Connects ReceptionFragment's annotated fields and click methods to the views of its inflated
 * layout, and undoes that connection on unbind. ButterKnife.bind(this, view) in the fragment
 * builds one instance. Its constructor looks up each view by id and assigns it to the fragment's
 * field, and for clickable views it attaches a listener that calls the matching fragment method.
 * The instance keeps its own references to the target and to each clicked view, because unbind
 * clears the fragment's fields first and still needs those views to remove the listeners. After
 * unbind the instance is spent, and a second call throws.
 */
package com.elmetro.winstocks.ui.activitys.reception.reception;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;
import com.cjj.MaterialRefreshLayout;

public class ReceptionFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private ReceptionFragment target;

  /**
   * Separate references to each view that gets a click listener. They let unbind detach the
   * listeners after the fragment's own fields are nulled. ivQrBtnClickView has no matching
   * fragment field at all.
   */
  private View btnNofilterClickView;

  private View btnMutationFilterClickView;

  private View btnReservationFilterClickView;

  private View but_truck_receptionClickView;

  private View but_truck_shippedClickView;

  private View but_litigeClickView;

  private View btnfilterClickView;

  private View btnSearchClickView;

  private View validSearchBTClickView;

  private View ivQrBtnClickView;

  /**
   * Construction touches views, so it must run on the main thread. Every lookup uses a
   * required-view helper that throws IllegalStateException, with the quoted field or method
   * description in its message, when the id is missing from the layout. A layout lacking any of
   * these ids therefore fails at bind time rather than on first use.
   */
  @UiThread
  public ReceptionFragment_ViewBinding(final ReceptionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view to the given class and fails with the same
    // description if the layout holds a different widget type.
    target.rvListOfDemande = Utils.findRequiredViewAsType(source, R.id.rv_list_of_demande, "field 'rvListOfDemande'", RecyclerView.class);
    target.dropDownView = Utils.findRequiredView(source, R.id.dropDownView, "field 'dropDownView'");
    target.filterLayout = Utils.findRequiredView(source, R.id.filterLayout, "field 'filterLayout'");
    target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    // Reused local for each view that needs both a field assignment and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btnNofilter, "field 'btnNofilter' and method 'OnClickButtonNoFilter'");
    target.btnNofilter = view;
    btnNofilterClickView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, until the main thread re-enables clicks. A quick double tap therefore
    // reaches OnClickButtonNoFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickButtonNoFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMutationFilter, "field 'btnMutationFilter' and method 'OnClickButtonMutationFilter'");
    target.btnMutationFilter = view;
    btnMutationFilterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickButtonMutationFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReservationFilter, "field 'btnReservationFilter' and method 'OnClickButtonReservationFilter'");
    target.btnReservationFilter = view;
    btnReservationFilterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickButtonReservationFilter();
      }
    });
    target.btnNofilterTxt = Utils.findRequiredViewAsType(source, R.id.btnNofilterTxt, "field 'btnNofilterTxt'", TextView.class);
    target.btnMutationFilterTxt = Utils.findRequiredViewAsType(source, R.id.btnMutationFilterTxt, "field 'btnMutationFilterTxt'", TextView.class);
    target.btnReservationFilterTxt = Utils.findRequiredViewAsType(source, R.id.btnReservationFilterTxt, "field 'btnReservationFilterTxt'", TextView.class);
    target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
    target.imgBtnFilter = Utils.findRequiredViewAsType(source, R.id.imgBtnFilter, "field 'imgBtnFilter'", ImageView.class);
    target.btnNofilterImg = Utils.findRequiredViewAsType(source, R.id.btnNofilterImg, "field 'btnNofilterImg'", ImageView.class);
    target.btnMutationFilterImg = Utils.findRequiredViewAsType(source, R.id.btnMutationFilterImg, "field 'btnMutationFilterImg'", ImageView.class);
    target.btnReservationFilterImg = Utils.findRequiredViewAsType(source, R.id.btnReservationFilterImg, "field 'btnReservationFilterImg'", ImageView.class);
    // Plain View fields need no cast, so findRequiredView alone is enough here.
    target.bottom_menu = Utils.findRequiredView(source, R.id.bottom_menu, "field 'bottom_menu'");
    view = Utils.findRequiredView(source, R.id.but_truck_reception, "field 'but_truck_reception' and method 'onTruckReceptionClick'");
    target.but_truck_reception = view;
    but_truck_receptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTruckReceptionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_truck_shipped, "field 'but_truck_shipped' and method 'onTruckShippedClick'");
    target.but_truck_shipped = view;
    but_truck_shippedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTruckShippedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_litige, "field 'but_litige' and method 'onLitigeclick'");
    target.but_litige = view;
    but_litigeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLitigeclick();
      }
    });
    target.icon_truck_reception = Utils.findRequiredViewAsType(source, R.id.icon_truck_reception, "field 'icon_truck_reception'", ImageView.class);
    target.icon_truck_shipped = Utils.findRequiredViewAsType(source, R.id.icon_truck_shipped, "field 'icon_truck_shipped'", ImageView.class);
    target.icon_litige = Utils.findRequiredViewAsType(source, R.id.icon_litige, "field 'icon_litige'", ImageView.class);
    target.text_truck_reception = Utils.findRequiredViewAsType(source, R.id.text_truck_reception, "field 'text_truck_reception'", TextView.class);
    target.text_truck_shipped = Utils.findRequiredViewAsType(source, R.id.text_truck_shipped, "field 'text_truck_shipped'", TextView.class);
    target.text_litige = Utils.findRequiredViewAsType(source, R.id.text_litige, "field 'text_litige'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    // The field type is LinearLayout, so the found view goes through castView before it is stored.
    // The listener is still attached to the uncast view, and that view is also the one saved for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btnfilter, "field 'btnfilter' and method 'OnClickButtonFilter'");
    target.btnfilter = Utils.castView(view, R.id.btnfilter, "field 'btnfilter'", LinearLayout.class);
    btnfilterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickButtonFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'OnClickButtonSearch'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", LinearLayout.class);
    btnSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickButtonSearch();
      }
    });
    // The search box is bound before its validate button, although both are independent lookups on
    // the same source view.
    target.rechercheET = Utils.findRequiredViewAsType(source, R.id.rechercheET, "field 'rechercheET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validSearchBT, "field 'validSearchBT' and method 'validSearchClick'");
    target.validSearchBT = Utils.castView(view, R.id.validSearchBT, "field 'validSearchBT'", Button.class);
    validSearchBTClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validSearchClick();
      }
    });
    // The scan button has a click method but no field in the fragment, so only the listener
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.ivQrBtn, "method 'onButtonIvQrButtonClick'");
    ivQrBtnClickView = view;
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
    // Copies the target into a local and nulls the field before anything else. A second unbind
    // then hits the null check and throws instead of clearing twice.
    ReceptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds views from the layout that was
    // bound.
    target.rvListOfDemande = null;
    target.dropDownView = null;
    target.filterLayout = null;
    target.searchLayout = null;
    target.btnNofilter = null;
    target.btnMutationFilter = null;
    target.btnReservationFilter = null;
    target.btnNofilterTxt = null;
    target.btnMutationFilterTxt = null;
    target.btnReservationFilterTxt = null;
    target.imgBtnSearch = null;
    target.imgBtnFilter = null;
    target.btnNofilterImg = null;
    target.btnMutationFilterImg = null;
    target.btnReservationFilterImg = null;
    target.bottom_menu = null;
    target.but_truck_reception = null;
    target.but_truck_shipped = null;
    target.but_litige = null;
    target.icon_truck_reception = null;
    target.icon_truck_shipped = null;
    target.icon_litige = null;
    target.text_truck_reception = null;
    target.text_truck_shipped = null;
    target.text_litige = null;
    target.refresh = null;
    target.btnfilter = null;
    target.btnSearch = null;
    target.rechercheET = null;
    target.validSearchBT = null;

    // Each listener is removed through the saved click view, because the anonymous listener holds
    // the fragment. The reference is then dropped too.
    btnNofilterClickView.setOnClickListener(null);
    btnNofilterClickView = null;
    btnMutationFilterClickView.setOnClickListener(null);
    btnMutationFilterClickView = null;
    btnReservationFilterClickView.setOnClickListener(null);
    btnReservationFilterClickView = null;
    but_truck_receptionClickView.setOnClickListener(null);
    but_truck_receptionClickView = null;
    but_truck_shippedClickView.setOnClickListener(null);
    but_truck_shippedClickView = null;
    but_litigeClickView.setOnClickListener(null);
    but_litigeClickView = null;
    btnfilterClickView.setOnClickListener(null);
    btnfilterClickView = null;
    btnSearchClickView.setOnClickListener(null);
    btnSearchClickView = null;
    validSearchBTClickView.setOnClickListener(null);
    validSearchBTClickView = null;
    ivQrBtnClickView.setOnClickListener(null);
    ivQrBtnClickView = null;
  }
}
