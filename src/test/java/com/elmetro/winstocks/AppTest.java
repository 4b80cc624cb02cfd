package com.elmetro.winstocks;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.elmetro.winstocks.data.prefs.AppPreferencesHelper;
import com.elmetro.winstocks.server.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the replacement server runs in-process on a free port, BASE_URL points
 * at it, and each test starts with an empty session.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String USER = "jdupont", PASSWORD = "Winstocks1";

    protected static StubServer server;

    /** Each test gets a server freshly seeded, on the port of the first one (the app keeps its client). */
    @Before
    public void startServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(server == null ? 0 : server.port());
        System.setProperty("BASE_URL", "http://127.0.0.1:" + server.port() + "/ws/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppPreferencesHelper.init(RuntimeEnvironment.getApplication());
        AppPreferencesHelper.clear();
    }

    /** Signs the seeded user in at the server and stores the session as the login screen does. */
    protected static void signIn() throws Exception {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("login", USER).addFormDataPart("designation", PASSWORD).build();
        Request request = new Request.Builder().url(System.getProperty("BASE_URL") + "v2/login.php").post(body).build();
        JsonObject user = new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
        AppPreferencesHelper.updateUserInfo(user.get("token").getAsString(), user.get("id").getAsString(),
                user.get("designation").getAsString(), user.get("type_cible").getAsString(), user.get("DEPOT").getAsString());
    }

    /** Clicks, then lets the main thread re-enable clicks, which ButterKnife blocks until it runs. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: answers come from other threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }
}
