/*
 * Drives the home screen of a signed-in user: each test signs in against the in-process server
 * from AppTest, builds HomeActivity through its full lifecycle, clicks its views and reads the
 * intents queued on its shadow. One test maps each menu button to the activity class it starts.
 * The other walks the disconnect confirmation through its neutral and then its positive answer,
 * and checks which stored session values are emptied and which are kept.
 */
package com.elmetro.winstocks.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.elmetro.winstocks.AppTest;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandActivity;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionActivity;
import com.elmetro.winstocks.ui.activitys.scanCode.CodeScanActivity;
import com.elmetro.winstocks.ui.home.HomeActivity;
import com.elmetro.winstocks.ui.login.LoginActivity;
import com.elmetro.winstocks.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Set by each test before any click; opened reads its queued intents.
     */
    private HomeActivity home;

    /**
     * Returns the class of the activity a button starts. It waits with peek and only then takes
     * the intent, because some buttons may start their screen only after an answer from another
     * thread. Taking the intent also empties the queue, so each call sees only its own button's
     * start.
     */
    private String opened(int buttonId) throws Exception {
        click(home.findViewById(buttonId));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        signIn();
        // signIn runs first, so the activity is built with a stored session already in place.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("V1.0  16/12/2026", ((TextView) home.findViewById(R.id.version_info)).getText().toString());

        assertEquals(MainDemandActivity.class.getName(), opened(R.id.mes_demandes));
        assertEquals(MainReceptionActivity.class.getName(), opened(R.id.receptions));
        assertEquals(MainArticlesActivity.class.getName(), opened(R.id.MesArticles));
        // Puts the catalogue's static mode on a non-normal value first, so the assertion after the
        // click proves the catalogue button resets it to NORMAL_MODE.
        MainCategoryActivity.FLAG_EDIT_MODE = Constants.RESERVATION_CREATION_EDIT_MODE;
        assertEquals(MainCategoryActivity.class.getName(), opened(R.id.catalogue));
        assertEquals(Constants.NORMAL_MODE, MainCategoryActivity.FLAG_EDIT_MODE);
        assertEquals(CodeScanActivity.class.getName(), opened(R.id.goToArticleInfo));
    }

    @Test
    public void disconnectAsksThenClearsTheSessionAndOpensLogin() throws Exception {
        signIn();
        AppPreferencesHelper.setRememberMe(true);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        click(home.findViewById(R.id.btn_disconnect));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral answer must leave both the token and the activity untouched; the second
        // round then confirms.
        click(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertFalse(AppPreferencesHelper.getAccessToken().isEmpty());
        assertFalse(home.isFinishing());

        click(home.findViewById(R.id.btn_disconnect));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", AppPreferencesHelper.getAccessToken());
        assertEquals("", AppPreferencesHelper.getCurrentUserDesignation());
        // Remember-me survives the disconnect, while the token and designation are emptied.
        assertTrue(AppPreferencesHelper.getRememberMe());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
