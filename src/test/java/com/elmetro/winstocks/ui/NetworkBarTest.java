/*
 * Checks that each of the four main list screens shows a status bar that follows connectivity
 * broadcasts. network replaces the active network info on the shadow ConnectivityManager and sends
 * CONNECTIVITY_ACTION. The test then reads the bar's visibility and text after each change, and
 * advances the main looper clock so the bar can hide itself again.
 */
package com.elmetro.winstocks.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.elmetro.winstocks.AppTest;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandActivity;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class NetworkBarTest extends AppTest {

    /**
     * Both states report Wi-Fi, subtype 0 and available; only the detailed state and the last
     * argument, isConnected, follow the flag. Idling after the broadcast delivers it to the
     * activity's receiver before the caller asserts.
     */
    private static void network(Activity activity, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleMainLooper();
    }

    @Test
    public void theBarShowsEachConnectivityChange() throws Exception {
        signIn();
        for (Class<? extends Activity> screen : new Class[]{MainCategoryActivity.class, MainArticlesActivity.class, MainDemandActivity.class,
                MainReceptionActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The extra idle runs work posted during setup, so the bar is checked in its settled,
            // hidden state.
            idleMainLooper();
            View bar = activity.findViewById(R.id.statusBar);
            TextView text = activity.findViewById(R.id.statusBarTxt);
            assertEquals(screen.getName(), View.GONE, bar.getVisibility());

            network(activity, false);
            assertEquals(screen.getName(), View.VISIBLE, bar.getVisibility());
            assertEquals("Pas de connexion internet", text.getText().toString());

            // On reconnection the bar stays visible and only its text changes.
            network(activity, true);
            assertEquals("Connexion rétablie", text.getText().toString());
            // Advances the looper clock by three seconds, long enough for the bar's delayed hide
            // to run.
            idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(screen.getName(), View.GONE, bar.getVisibility());
        }
    }
}
