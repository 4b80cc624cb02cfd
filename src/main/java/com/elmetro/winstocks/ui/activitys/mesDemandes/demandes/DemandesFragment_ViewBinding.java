/*
 * Connects a DemandesFragment to the views of its layout and routes their clicks back to fragment
 * methods, following ButterKnife's Unbinder contract. The constructor looks up each required view
 * by id under the source view and writes it into a fragment field. For each clickable view, it
 * also keeps the view in a private reference and installs a debouncing listener that calls one
 * fragment method. unbind must follow construction and may run only once: it nulls the fragment's
 * view fields, detaches each stored listener, and rejects any later call.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.demandes;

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

public class DemandesFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is non-null from construction until the first unbind, and its null
   * value is what marks the bindings as cleared.
   */
  private DemandesFragment target;

  /**
   * Each of these keeps a clickable view whose listener was set in the constructor, so unbind can
   * detach it after the fragment's own fields are already null. ivQrBtnRef is the only handle on
   * its view, because the fragment gets no field for it.
   */
  private View btnNofilterTxtRef;
  private View btnMutationFilterTxtRef;
  private View btnReservationFilterTxtRef;
  private View btnRetourFilterTxtRef;
  private View textEditReserveRef;
  private View textWaitingReserveRef;
  private View textOkReserveRef;
  private View textInboxReserveRef;
  private View textEditRetourRef;
  private View textWaitingRetourRef;
  private View textOkRetourRef;
  private View textNoteRetourRef;
  private View textEditMutationRef;
  private View textTruckMutationRef;
  private View textNoteMutationRef;
  private View btnfilterRef;
  private View btnSearchRef;
  private View validSearchBTRef;
  private View ivQrBtnRef;

  /**
   * Must run on the UI thread, and source must contain every id looked up below. A missing id, or
   * a view of the wrong class, throws an exception partway through; any fields assigned before
   * that point stay set on the fragment.
   */
  @UiThread
  public DemandesFragment_ViewBinding(final DemandesFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener, so one untyped
    // lookup can be cast for the field and also kept as the listener reference.
    View view;
    // findRequiredViewAsType finds and casts in one step. The quoted text only names the binding
    // in the exception thrown when the id is absent.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    target.rvListOfDemande = Utils.findRequiredViewAsType(source, R.id.rv_list_of_demande, "field 'rvListOfDemande'", RecyclerView.class);
    // Plain View fields need no cast, so only the lookup is done.
    target.dropDownView = Utils.findRequiredView(source, R.id.dropDownView, "field 'dropDownView'");
    target.filterLayout = Utils.findRequiredView(source, R.id.filterLayout, "field 'filterLayout'");
    target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    // The description names both the field and the handler, so a missing view reports every
    // binding that depends on it. The same sequence of find, cast, keep reference and set listener
    // repeats for each clickable view below.
    view = Utils.findRequiredView(source, R.id.btnNofilterTxt, "field 'btnNofilterTxt' and method 'OnClickButtonNoFilter'");
    // castView throws if the view that was found is not a TextView, even though the lookup itself
    // succeeded.
    target.btnNofilterTxt = Utils.castView(view, R.id.btnNofilterTxt, "field 'btnNofilterTxt'", TextView.class);
    btnNofilterTxtRef = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has posted back to
    // re-enable clicking, so a fast double tap calls the handler only once. The handler takes no
    // argument, so the clicked view v is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the constructor's final target parameter rather than this.target, so
        // nulling the field in unbind does not stop these calls. Only removing the listener in
        // unbind does.
        target.OnClickButtonNoFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMutationFilterTxt, "field 'btnMutationFilterTxt' and method 'OnClickButtonMutationFilter'");
    target.btnMutationFilterTxt = Utils.castView(view, R.id.btnMutationFilterTxt, "field 'btnMutationFilterTxt'", TextView.class);
    btnMutationFilterTxtRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickButtonMutationFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReservationFilterTxt, "field 'btnReservationFilterTxt' and method 'OnClickButtonReservationFilter'");
    target.btnReservationFilterTxt = Utils.castView(view, R.id.btnReservationFilterTxt, "field 'btnReservationFilterTxt'", TextView.class);
    btnReservationFilterTxtRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickButtonReservationFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRetourFilterTxt, "field 'btnRetourFilterTxt' and method 'OnClickButtonRetourFilter'");
    target.btnRetourFilterTxt = Utils.castView(view, R.id.btnRetourFilterTxt, "field 'btnRetourFilterTxt'", TextView.class);
    btnRetourFilterTxtRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickButtonRetourFilter();
      }
    });
    // Both ImageViews are bound without listeners. The btnSearch and btnfilter layouts bound
    // further down carry the search and filter click handlers.
    target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.imgBtnSearch, "field 'imgBtnSearch'", ImageView.class);
    target.imgBtnFilter = Utils.findRequiredViewAsType(source, R.id.imgBtnFilter, "field 'imgBtnFilter'", ImageView.class);
    // bottom_menu_reserve, bottom_menu_retour and bottom_menu_muation are bound as plain Views
    // with no listener. Only their TextView items bound after them call fragment methods.
    target.bottom_menu_reserve = Utils.findRequiredView(source, R.id.bottom_menu_reserve, "field 'bottom_menu_reserve'");
    view = Utils.findRequiredView(source, R.id.text_edit_reserve, "field 'text_edit_reserve' and method 'onClickEditReserve'");
    target.text_edit_reserve = Utils.castView(view, R.id.text_edit_reserve, "field 'text_edit_reserve'", TextView.class);
    textEditReserveRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditReserve();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_waiting_reserve, "field 'text_waiting_reserve' and method 'onClickWaitingReserve'");
    target.text_waiting_reserve = Utils.castView(view, R.id.text_waiting_reserve, "field 'text_waiting_reserve'", TextView.class);
    textWaitingReserveRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWaitingReserve();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ok_reserve, "field 'text_ok_reserve' and method 'onClickOkReserve'");
    target.text_ok_reserve = Utils.castView(view, R.id.text_ok_reserve, "field 'text_ok_reserve'", TextView.class);
    textOkReserveRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOkReserve();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_inbox_reserve, "field 'text_inbox_reserve' and method 'onClickInboxReserve'");
    target.text_inbox_reserve = Utils.castView(view, R.id.text_inbox_reserve, "field 'text_inbox_reserve'", TextView.class);
    textInboxReserveRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInboxReserve();
      }
    });
    target.bottom_menu_retour = Utils.findRequiredView(source, R.id.bottom_menu_retour, "field 'bottom_menu_retour'");
    view = Utils.findRequiredView(source, R.id.text_edit_retour, "field 'text_edit_retour' and method 'onClickEditRetour'");
    target.text_edit_retour = Utils.castView(view, R.id.text_edit_retour, "field 'text_edit_retour'", TextView.class);
    textEditRetourRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditRetour();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_waiting_retour, "field 'text_waiting_retour' and method 'onClickWaitingRetour'");
    target.text_waiting_retour = Utils.castView(view, R.id.text_waiting_retour, "field 'text_waiting_retour'", TextView.class);
    textWaitingRetourRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWaitingRetour();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ok_retour, "field 'text_ok_retour' and method 'onClickOkRetour'");
    target.text_ok_retour = Utils.castView(view, R.id.text_ok_retour, "field 'text_ok_retour'", TextView.class);
    textOkRetourRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOkRetour();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_note_retour, "field 'text_note_retour' and method 'onClickNoteRetour'");
    target.text_note_retour = Utils.castView(view, R.id.text_note_retour, "field 'text_note_retour'", TextView.class);
    textNoteRetourRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNoteRetour();
      }
    });
    // The field is named bottom_menu_muation, but the layout id it reads is bottom_menu_mutation.
    // The fragment and unbind use the field name, while the layout must define the id.
    target.bottom_menu_muation = Utils.findRequiredView(source, R.id.bottom_menu_mutation, "field 'bottom_menu_muation'");
    view = Utils.findRequiredView(source, R.id.text_edit_mutation, "field 'text_edit_mutation' and method 'onClickEditMutation'");
    target.text_edit_mutation = Utils.castView(view, R.id.text_edit_mutation, "field 'text_edit_mutation'", TextView.class);
    textEditMutationRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditMutation();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_truck_mutation, "field 'text_truck_mutation' and method 'onClickTurckMutation'");
    target.text_truck_mutation = Utils.castView(view, R.id.text_truck_mutation, "field 'text_truck_mutation'", TextView.class);
    textTruckMutationRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTurckMutation();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_note_mutation, "field 'text_note_mutation' and method 'onClickNoteMutation'");
    target.text_note_mutation = Utils.castView(view, R.id.text_note_mutation, "field 'text_note_mutation'", TextView.class);
    textNoteMutationRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNoteMutation();
      }
    });
    // btnfilter and btnSearch are cast to LinearLayout, so these ids must resolve to a
    // LinearLayout or one of its subclasses.
    view = Utils.findRequiredView(source, R.id.btnfilter, "field 'btnfilter' and method 'OnClickButtonFilter'");
    target.btnfilter = Utils.castView(view, R.id.btnfilter, "field 'btnfilter'", LinearLayout.class);
    btnfilterRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickButtonFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'OnClickButtonSearch'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", LinearLayout.class);
    btnSearchRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickButtonSearch();
      }
    });
    // The search EditText is bound without a listener. The validSearchBT button bound next is what
    // calls validSearchClick.
    target.rechercheET = Utils.findRequiredViewAsType(source, R.id.rechercheET, "field 'rechercheET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validSearchBT, "field 'validSearchBT' and method 'validSearchClick'");
    target.validSearchBT = Utils.castView(view, R.id.validSearchBT, "field 'validSearchBT'", Button.class);
    validSearchBTRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.validSearchClick();
      }
    });
    // ivQrBtn is only looked up, never cast or assigned to the fragment, so a view of any type
    // works here and ivQrBtnRef is the sole reference to it.
    view = Utils.findRequiredView(source, R.id.ivQrBtn, "method 'onButtonIvQrButtonClick'");
    ivQrBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonIvQrButtonClick();
      }
    });
  }

  /**
   * Reverses the constructor in three steps. It first clears the target so the binding counts as
   * released, then nulls each fragment view field, then removes each click listener from its
   * stored view.
   */
  @Override
  @CallSuper
  public void unbind() {
    DemandesFragment target = this.target;
    // A second call fails here, before any reference field (already null by then) could be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call is rejected by the check above.
    this.target = null;

    // Nulling these stops the fragment from holding views it no longer shows. ivQrBtn has no
    // fragment field, so nothing here clears it.
    target.refresh = null;
    target.rvListOfDemande = null;
    target.dropDownView = null;
    target.filterLayout = null;
    target.searchLayout = null;
    target.btnNofilterTxt = null;
    target.btnMutationFilterTxt = null;
    target.btnReservationFilterTxt = null;
    target.btnRetourFilterTxt = null;
    target.imgBtnSearch = null;
    target.imgBtnFilter = null;
    target.bottom_menu_reserve = null;
    target.text_edit_reserve = null;
    target.text_waiting_reserve = null;
    target.text_ok_reserve = null;
    target.text_inbox_reserve = null;
    target.bottom_menu_retour = null;
    target.text_edit_retour = null;
    target.text_waiting_retour = null;
    target.text_ok_retour = null;
    target.text_note_retour = null;
    target.bottom_menu_muation = null;
    target.text_edit_mutation = null;
    target.text_truck_mutation = null;
    target.text_note_mutation = null;
    target.btnfilter = null;
    target.btnSearch = null;
    target.rechercheET = null;
    target.validSearchBT = null;

    // Listeners are removed through the stored views because the fragment fields are already null.
    // Without this step, each view would keep an anonymous listener that still references the
    // fragment.
    btnNofilterTxtRef.setOnClickListener(null);
    btnNofilterTxtRef = null;
    btnMutationFilterTxtRef.setOnClickListener(null);
    btnMutationFilterTxtRef = null;
    btnReservationFilterTxtRef.setOnClickListener(null);
    btnReservationFilterTxtRef = null;
    btnRetourFilterTxtRef.setOnClickListener(null);
    btnRetourFilterTxtRef = null;
    textEditReserveRef.setOnClickListener(null);
    textEditReserveRef = null;
    textWaitingReserveRef.setOnClickListener(null);
    textWaitingReserveRef = null;
    textOkReserveRef.setOnClickListener(null);
    textOkReserveRef = null;
    textInboxReserveRef.setOnClickListener(null);
    textInboxReserveRef = null;
    textEditRetourRef.setOnClickListener(null);
    textEditRetourRef = null;
    textWaitingRetourRef.setOnClickListener(null);
    textWaitingRetourRef = null;
    textOkRetourRef.setOnClickListener(null);
    textOkRetourRef = null;
    textNoteRetourRef.setOnClickListener(null);
    textNoteRetourRef = null;
    textEditMutationRef.setOnClickListener(null);
    textEditMutationRef = null;
    textTruckMutationRef.setOnClickListener(null);
    textTruckMutationRef = null;
    textNoteMutationRef.setOnClickListener(null);
    textNoteMutationRef = null;
    btnfilterRef.setOnClickListener(null);
    btnfilterRef = null;
    btnSearchRef.setOnClickListener(null);
    btnSearchRef = null;
    validSearchBTRef.setOnClickListener(null);
    validSearchBTRef = null;
    // ivQrBtn is released only through its reference, since it is the one clickable view with no
    // fragment field.
    ivQrBtnRef.setOnClickListener(null);
    ivQrBtnRef = null;
  }
}
