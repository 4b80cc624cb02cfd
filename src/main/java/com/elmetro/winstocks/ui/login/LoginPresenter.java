/*
 * Checks the login form and, when it passes, posts the email and password as a multipart form to
 * the authentication service. The call runs on a new thread and its result comes back on the main
 * thread. There, a true status saves the token, the user details and the remember-me checkbox
 * state to preferences, then opens the home screen. A false status or an error shows the same
 * check-your-login message. loginValidation leaves the field to focus in focusView, and
 * onServerLoginClick reads it when a check has failed.
 */
package com.elmetro.winstocks.ui.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.model.responce.LoginResponce;
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

import timber.log.Timber;

public class LoginPresenter<V extends LoginMvpView> extends BasePresenter<V> implements LoginMvpPresenter<V> {

    private static final String TAG = "LoginPresenter";

    /**
     * Set by loginValidation only when a check fails, and read by onServerLoginClick only in that
     * case, so it holds a field when used.
     */
    public View focusView;

    @Override
    public void onServerLoginClick(Context context, EditText emailLoginForm, EditText passwordLoginForm, Button btnLogin) {

             // loginValidation returns true when at least one field has an error, so the true
             // branch is the failure path.
             boolean valide =loginValidation(context,emailLoginForm,passwordLoginForm);
            if (valide) {


                // Moves focus to the field that was flagged last and re-enables the button for
                // another try.
                focusView.requestFocus();
                btnLogin.setEnabled(true);

            } else {
                    loginProcessWithRetrofit(emailLoginForm.getText().toString(), passwordLoginForm.getText().toString());

            }

    }


    public  void loginProcessWithRetrofit(String email,String password){
        // Loading is shown before the request and hidden again in both onSuccess and onError.
        getMvpView().showLoading();
        // The email goes in the part named login and the password in the part named designation.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)

                .addFormDataPart("login", email)
                .addFormDataPart("designation", password)

                .build();
        APIClient.getInstance(getMvpView().getContext())
                .getService()
                .authentication(requestBody)

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<LoginResponce>() {
                    @Override
                    public void onSuccess(LoginResponce loginResponce) {
                        Log.i("info", "onNext" + loginResponce.getStatus());
                        getMvpView().hideLoading();
                        if (loginResponce.getStatus()) {



                            // The token, id, designation, target type and depot are saved together
                            // before the home screen opens.
                            AppPreferencesHelper.updateUserInfo(
                                    loginResponce.getToken(),
                                    loginResponce.getId(),
                                    loginResponce.getDesignation(),
                                    loginResponce.getType_cible(),
                                    loginResponce.getDEPOT());

                            // Remember-me is stored only after a successful login, so on the next
                            // start LoginActivity's auto-login check sees it alongside a fresh
                            // token.
                            AppPreferencesHelper.setRememberMe(getMvpView().getRememberMeCB().isChecked());
                            AppPreferencesHelper.getRememberMe();
                            Timber.i( AppPreferencesHelper.getAccessToken());
                            getMvpView().openMainActivity();
                        } else {
                            getMvpView().showMessage(R.string.veuillez_verifier_login);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        // Network or parsing errors show the same message as a rejected login.
                        getMvpView().showMessage(R.string.veuillez_verifier_login);
                        getMvpView().hideLoading();
                    }



                });
    }






    @Override
    public boolean loginValidation(Context context,EditText mEmailLoginForm,EditText mPasswordLoginForm) {

            Log.i("alert","loginValidation");


            // Reset errors.
            mEmailLoginForm.setError(null);
            mPasswordLoginForm.setError(null);

            // Store values at the time of the login attempt.

            String email = mEmailLoginForm.getText().toString();
            String password = mPasswordLoginForm.getText().toString();

            boolean cancel = false;

            // Check for a valid password.
            if (TextUtils.isEmpty(password) || !CommonUtils.isPasswordValid(password)) {
                Log.i("info","Valide password");
                mPasswordLoginForm.setError(context.getResources().getString(R.string.error_invalid_password));
                focusView = mPasswordLoginForm;
                cancel = true;
            }


            // Check that the email address is filled in.
            if (TextUtils.isEmpty(email)) {
                mEmailLoginForm.setError(context.getString(R.string.error_field_required));
                focusView = mEmailLoginForm;
                cancel = true;
            }





            // true means at least one error was set; false means both fields passed.
            return cancel;

    }
}
