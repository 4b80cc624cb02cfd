/*
 * Connects LoginActivity's annotated fields and click handler to views in the login layout, and
 * undoes this on unbind. The constructor looks each view up by id and fails if one is missing or
 * has the wrong type. It then keeps the login button so unbind can remove that button's listener.
 * unbind nulls every bound field, and a second call throws because the target reference is already
 * cleared.
 */
package com.elmetro.winstocks.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetro.winstocks.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginButtonView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root to search, so the layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.emailLoginForm = Utils.findRequiredViewAsType(source, R.id.email_id, "field 'emailLoginForm'", EditText.class);
    target.passwordLoginForm = Utils.findRequiredViewAsType(source, R.id.password_id, "field 'passwordLoginForm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'buttonLogin' and method 'onBtnLoginClick'");
    target.buttonLogin = Utils.castView(view, R.id.login_btn, "field 'buttonLogin'", Button.class);
    loginButtonView = view;
    // The debouncing listener ignores rapid repeat clicks and forwards each accepted click to
    // onBtnLoginClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnLoginClick(clickedView);
      }
    });
    target.rememberMeCB = Utils.findRequiredViewAsType(source, R.id.rememberMeCB, "field 'rememberMeCB'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailLoginForm = null;
    target.passwordLoginForm = null;
    target.buttonLogin = null;
    target.rememberMeCB = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
