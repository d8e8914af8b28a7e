package com.galtatix.wabi.virtual_number;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.galtatix.wabi.backend.BackendServer;
import com.galtatix.wabi.virtual_number.model.app_tracker.AppTrackerPrefs;
import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user runs it in tests: the backend replacement on the port the app's settings
 * name, a device signed in through the Account Kit stand-in, the services the app starts run as
 * the system would, and waits that let the main looper run while the network answers.
 */
public final class TestDevice {

    public static BackendServer backend;

    /**
     * Starts a fresh backend replacement on the app's port, once another run has left it. Also
     * re-arms ButterKnife's click debouncing, whose static flag a click at the end of an earlier
     * test leaves down (its re-arm was posted to a looper that test dropped).
     */
    public static BackendServer startBackend() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        for (int attempt = 0; ; attempt++) {
            try {
                backend = AppStart.startBackend();
                return backend;
            } catch (java.net.BindException e) {
                if (attempt == 60) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    public static void stopBackend() {
        backend.stop();
    }

    /**
     * A device where this version of the app ran before and signed in: the launch tracker knows
     * the version, and the Account Kit stand-in holds the token its login screen stored.
     */
    public static void signIn(String token) {
        Application app = RuntimeEnvironment.getApplication();
        AppTrackerPrefs prefs = new AppTrackerPrefs(app, new JsonConverterFactory(new Gson()));
        prefs.getAppVersionName().set("1.6.8");
        prefs.getAppVersionCode().set(16800);
        app.getSharedPreferences("com.facebook.accountkit", 0).edit().putString("access_token", token).commit();
    }

    /** The user of token, with a push token as the app registers it, takes number with offer. */
    public static void takeNumber(String token, String number, String offer) {
        call("POST", "user", token, "{\"push_token\":{\"type\":\"fcm\",\"token\":\"push-" + token + "\"}}");
        call("POST", "virtualphones/" + number, token, "{\"offer_id\":\"" + offer + "\"}");
    }

    /** A call to the backend replacement with the user's bearer token; the answer's JSON. */
    public static JsonObject call(String method, String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + token);
            if (json != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until condition holds, while background work answers (5 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs each of its own services the app started so far, as the system would. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                continue;
            }
            Class<? extends android.app.Service> service =
                    (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }
}
