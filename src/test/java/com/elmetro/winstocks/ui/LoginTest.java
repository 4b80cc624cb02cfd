/*
 * Exercises the login screen against the in-process server. submit fills the user, password and
 * remember-me inputs of a freshly built LoginActivity and clicks the login button. The tests then
 * check what AppPreferencesHelper holds, which activity is queued, and which toast or field errors
 * appear. The cases are good credentials, wrong credentials, empty fields that must never reach
 * the server, and a remembered session that skips the form on start.
 */
package com.elmetro.winstocks.ui;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elmetro.winstocks.AppTest;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.ui.home.HomeActivity;
import com.elmetro.winstocks.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Replaced on every submit, so it always refers to the latest screen and no form state carries
     * over between submits.
     */
    private LoginActivity login;

    /**
     * Builds a new activity on every call, so each submission starts from an empty form.
     */
    private void submit(String user, String password, boolean rememberMe) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_id)).setText(user);
        ((EditText) login.findViewById(R.id.password_id)).setText(password);
        ((CheckBox) login.findViewById(R.id.rememberMeCB)).setChecked(rememberMe);
        click(login.findViewById(R.id.login_btn));
    }

    @Test
    public void goodCredentialsStoreTheSessionAndOpenHome() throws Exception {
        submit(USER, PASSWORD, true);
        // The login answer arrives on another thread, so the test waits for the queued intent
        // before reading it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(AppPreferencesHelper.getAccessToken().isEmpty());
        // The target type is not typed in the form, so this value can only have come from the
        // server's login answer.
        assertEquals("4", AppPreferencesHelper.getCibleType());
        assertTrue(AppPreferencesHelper.getRememberMe());
    }

    @Test
    public void wrongCredentialsShowTheMessage() throws Exception {
        submit(USER, "wrong", true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(login.getString(R.string.veuillez_verifier_login), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", AppPreferencesHelper.getAccessToken());
        // A refused login must not store the checked remember-me box.
        assertFalse(AppPreferencesHelper.getRememberMe());
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndSendNothing() throws Exception {
        // Both fields are empty: each field gets its own error, and focus goes to the user field.
        submit("", "", false);
        EditText user = login.findViewById(R.id.email_id);
        EditText password = login.findViewById(R.id.password_id);
        assertEquals(login.getString(R.string.error_field_required), user.getError().toString());
        assertEquals(login.getString(R.string.error_invalid_password), password.getError().toString());
        assertTrue(user.hasFocus());

        // Filling only the password clears its error while the user error stays.
        password.setText(PASSWORD);
        click(login.findViewById(R.id.login_btn));
        assertNull(password.getError());
        assertNotNull(user.getError());

        // Swapping the case moves the error and the focus to the password field.
        user.setText(USER);
        password.setText("");
        click(login.findViewById(R.id.login_btn));
        assertNull(user.getError());
        assertTrue(password.hasFocus());

        // Nothing is expected to happen, so waitFor cannot be used. The short sleep followed by an
        // idle gives any request sent by mistake time to answer, so the null checks are
        // meaningful.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRememberedSessionGoesStraightHome() throws Exception {
        signIn();
        AppPreferencesHelper.setRememberMe(true);
        // A stored session with remember-me on makes setup alone queue HomeActivity, with no
        // click.
        LoginActivity remembered = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(remembered).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        AppPreferencesHelper.setRememberMe(false);
        // The same session with remember-me off keeps the form, and nothing is started.
        LoginActivity notRemembered = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(notRemembered).getNextStartedActivity());
    }
}
