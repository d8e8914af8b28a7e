/*
 * Runs WACompatManager against a local HttpServer that plays three endpoints. The params endpoint
 * gives a test id, a check URL on the same server and a header to send. The check URL answers with
 * the body held in checkAnswer. The result endpoint records every report body it receives. setUp
 * wires a real WabiService through Retrofit to this server. check runs one compatibility check,
 * idling the main looper until a result arrives.
 */
package com.galtatix.wabi.virtual_number.model.wa_compat;

import android.app.Application;

import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule_ProvidesGsonFactory;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiPrefs;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.network.wabi.service.api.WabiApi;
import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A local server answers the params and result endpoints and gives each answer that the check URL
 * can give.
 */
@RunWith(RobolectricTestRunner.class)
public class WACompatManagerTest {

    private HttpServer server;
    /**
     * The body the check URL returns. When it is null the URL answers 500 with no body, and the
     * manager maps that to FAIL_CHECK.
     */
    private String checkAnswer;
    /**
     * Report bodies in the order they arrive, one per check. They are added on the server's own
     * thread.
     */
    private final List<String> reported = new ArrayList<>();
    private WACompatManager manager;

    @Before
    public void setUp() throws IOException {
        // Port 0 asks the system for any free port, and the base URL is built from the port that
        // was actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/services/whatsapp/compat_reg_params", exchange -> respond(exchange, 200,
                "{\"test_id\":\"t1\",\"url\":\"" + base + "check\",\"headers\":[{\"name\":\"X-Check\",\"value\":\"k\"}]}"));
        server.createContext("/check", exchange -> {
            // The check answers 200 only when a body is set and the request carries the X-Check
            // header the params named. A manager that leaves out that header gets a 500.
            boolean ok = checkAnswer != null && "k".equals(exchange.getRequestHeaders().getFirst("X-Check"));
            respond(exchange, ok ? 200 : 500, ok ? checkAnswer : "");
        });
        server.createContext("/services/whatsapp/compat_reg_result", exchange -> {
            // The \A delimiter matches only at the start of input, so next returns the whole
            // request body.
            reported.add(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            respond(exchange, 200, "{\"status\":\"success\"}");
        });
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        TestDevice.signIn("token");
        Gson gson = CommonModule_ProvidesGsonFactory.create(new CommonModule()).get();
        // Retrofit points the API at the local server, and its calls subscribe on the io
        // scheduler.
        WabiApi api = new Retrofit.Builder().baseUrl(base)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build().create(WabiApi.class);
        WabiService wabiService = new WabiService(app, api, new WabiPrefs(app, new JsonConverterFactory(gson)));
        manager = new WACompatManager(app, wabiService, PhoneNumberUtil.createInstance(app), new OkHttpClient(), gson);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Each answer of the check URL gives its result, a failed check FAIL_CHECK, and each is reported under the test id. */
    @Test
    public void mapsEachCheckAnswerAndReportsIt() throws InterruptedException {
        assertEquals(WACompatResult.VALID, check("{\"status\":\"sent\"}"));
        assertEquals(WACompatResult.INVALID, check("{\"status\":\"fail\",\"reason\":\"no_routes\"}"));
        assertEquals(WACompatResult.RETRY_LATER, check("{\"status\":\"fail\",\"reason\":\"too_recent\"}"));
        assertEquals(WACompatResult.UNKNOWN, check("{\"status\":\"fail\",\"reason\":\"bad_token\"}"));
        // A null answer makes the check URL fail, which gives FAIL_CHECK. That outcome is reported
        // too, so five checks give five reports.
        assertEquals(WACompatResult.FAIL_CHECK, check(null));

        assertEquals(5, reported.size());
        // Report 1 belongs to the no_routes check and must carry both the test id and the reason.
        // The failure message is the body itself.
        assertTrue(reported.get(1), reported.get(1).contains("\"test_id\":\"t1\"") && reported.get(1).contains("\"reason\":\"no_routes\""));
    }

    private WACompatResult check(String answer) throws InterruptedException {
        checkAnswer = answer;
        TestObserver<WACompatResult> result = manager.checkCompatibility("US", "+12125550100", null).test();
        // Runs up to 500 rounds, about 5 s in all. Each round idles the main looper, so any work
        // posted to it runs, then waits 10 ms for a value.
        for (int i = 0; i < 500 && result.valueCount() == 0; i++) {
            shadowOf(getMainLooper()).idle();
            result.await(10, TimeUnit.MILLISECONDS);
        }
        // One last idle runs whatever was posted to the main looper after the value arrived.
        shadowOf(getMainLooper()).idle();
        return result.assertNoErrors().values().get(0);
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        // A length of -1 tells HttpServer that no body follows, so an empty answer is sent without
        // one. Otherwise the exact byte count is declared.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        // Closing the response body stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
