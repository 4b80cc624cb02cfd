/*
 * Shows the login form and hands the login button's click to a presenter, which checks the fields,
 * posts the credentials and calls back openMainActivity on success. On creation it skips the form
 * and goes straight to the home screen when a remember-me flag and a non-empty access token are
 * both stored in preferences. The presenter is attached in onCreate and detached in onDestroy, and
 * it reaches the remember-me checkbox through getRememberMeCB.
 */
package com.elmetro.winstocks.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.ui.base.BaseActivity;
import com.elmetro.winstocks.ui.home.HomeActivity;
import com.elmetro.winstocks.utils.Tools;

public class LoginActivity extends BaseActivity implements LoginMvpView {

    @BindView(R.id.email_id)
    EditText emailLoginForm;
    @BindView(R.id.password_id)
    EditText passwordLoginForm;
    @BindView(R.id.login_btn)
    Button buttonLogin;
    @BindView(R.id.rememberMeCB)
    CheckBox rememberMeCB;



    LoginMvpPresenter<LoginMvpView> mPresenter;



    public static View focusView;
    private Context context;


    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Preferences must be initialised here, before the stored remember-me flag and token are
        // read below.
        AppPreferencesHelper.init(getApplicationContext());
        // Binding runs after setContentView so the form views exist to be found; it fills the
        // annotated fields and wires the login click.
        ButterKnife.bind(this);

        mPresenter = new LoginPresenter<>();
        mPresenter.onAttach(this);
        context =this;
        Tools.cheekPermession(this);


        // Auto-login needs all of these at once: remember-me true and a token that is neither null
        // nor empty. For example, a stored token with remember-me false still shows the form.
        final boolean rememberMe =AppPreferencesHelper.getRememberMe();
        final String TokenAccess =AppPreferencesHelper.getAccessToken();
        if (TokenAccess != null  && rememberMe == true && !TokenAccess.equals("")) {

            openMainActivity();


        }
    }

    @OnClick(R.id.login_btn)
    void onBtnLoginClick(View view) {

        // The context and the form views are passed so the presenter can read, flag and focus them
        // directly.
        mPresenter.onServerLoginClick(context,emailLoginForm,passwordLoginForm,buttonLogin);

    }



    @Override
    public void setUp() {

        Log.i("alert", "setUpLoginForm");


    }

    @Override
    public void openMainActivity() {
        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, pairing with the onAttach call in onCreate.
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public CheckBox getRememberMeCB() {
        return rememberMeCB;
    }
}
