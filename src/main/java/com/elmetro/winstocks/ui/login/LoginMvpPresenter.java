/*
 * Contract for the login presenter: handle the login click using the form views, and check the
 * email and password fields.
 */
package com.elmetro.winstocks.ui.login;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.elmetro.winstocks.ui.base.MvpPresenter;

public interface LoginMvpPresenter<V extends LoginMvpView> extends MvpPresenter<V> {

    public void onServerLoginClick(Context context, EditText emailLoginForm, EditText passwordLoginForm, Button btnLogin);

     /**
      * Implementations return true when a field has an error.
      */
     boolean loginValidation(Context context,EditText emailLoginForm,EditText passwordLoginForm);

}
