/*
 * Checks the splash screen on its own, without the AppTest server or session: it shows the version
 * label, and after one second of main looper time it queues LoginActivity as the next screen.
 */
package com.elmetro.winstocks.ui;

import android.content.Intent;
import android.widget.TextView;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.login.LoginActivity;
import com.elmetro.winstocks.ui.splash.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsVersionThenOpensLogin() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals("V1.0  16/12/2026", ((TextView) splash.findViewById(R.id.version_info)).getText().toString());

        // Advances the looper clock so the splash's delayed start of the next screen runs.
        idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
