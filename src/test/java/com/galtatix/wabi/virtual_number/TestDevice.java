package com.galtatix.wabi.virtual_number;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.braintreepayments.cardform.view.CardForm;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.galtatix.wabi.backend.BackendServer;
import com.galtatix.wabi.virtual_number.activities.ChosenNumberActivity;
import com.galtatix.wabi.virtual_number.activities.LoginHelperActivity;
import com.galtatix.wabi.virtual_number.application.WabiApplication;
import com.galtatix.wabi.virtual_number.fcm.firebase.WBFirebaseMessagingService;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule_ProvidesGsonFactory;
import com.galtatix.wabi.virtual_number.model.app_tracker.AppTrackerPrefs;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiPrefs;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;
import com.galtatix.wabi.virtual_number.views.adapters.ContactRequestsAdapter;
import com.galtatix.wabi.virtual_number.views.adapters.StickyHeaderAdapter;
import com.google.android.gms.location.places.ui.PlaceAutocompleteActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stripe.android.Stripe;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user runs it in tests. As a rule: the backend replacement on the port the app's
 * settings name, for the length of a test. Then a device signed in through the Account Kit
 * stand-in, the steps that other screens, services, apps or people take for the part under test,
 * and waits that let the main looper run while the network answers.
 */
public final class TestDevice extends ExternalResource {

    /** The number that the user of {@link #signInWithNumber()} holds. */
    public static final String NUMBER = "+12125550101";

    /**
     * The access token of the user of {@link #signInWithNumber()}, as the Account Kit stand-in's
     * login screen makes it for the owner of +1 202-555-0199.
     */
    public static final String USER = "u:+12025550199:US";

    /** The backend replacement of the running test. */
    public static BackendServer backend;

    @Override
    protected void before() throws Exception {
        startBackend();
    }

    @Override
    protected void after() {
        backend.stop();
        Stripe.setAcceptsCards(false);
    }

    /**
     * Starts a fresh backend replacement on the app's port, once another run has left it. Also
     * re-arms ButterKnife's click debouncing, whose static flag a click at the end of an earlier
     * test leaves down (its re-arm was posted to a looper that test dropped).
     */
    public static void startBackend() throws Exception {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        for (int attempt = 0; ; attempt++) {
            try {
                backend = AppStart.startBackend();
                return;
            } catch (BindException e) {
                if (attempt == 60) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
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

    /** Signs in, then loads the user through the app's own WabiService, which keeps it; that service. */
    public static WabiService loadUser(String token) {
        signIn(token);
        WabiService wabiService = wabiService();
        wabiService.fetchUserWithToken().subscribe();
        waitFor(wabiService::isLoggedIn);
        return wabiService;
    }

    /** Signs in as {@link #USER}, who holds {@link #NUMBER} on trial. */
    public static void signInWithNumber() {
        signIn(USER);
        takeNumber(USER, NUMBER, "us_trial");
    }

    /**
     * Opens the sign-in screen with intent and signs in as {@link #USER}'s owner through the Account
     * Kit stand-in's login screen; the sign-in screen, with its result.
     */
    public static Activity signInOn(Intent login) {
        Activity loginHelper = Robolectric.buildActivity(LoginHelperActivity.class, login).setup().get();
        Intent accountKitIntent = shadowOf(loginHelper).getNextStartedActivity();
        Activity accountKit = Robolectric.buildActivity(AccountKitActivity.class, accountKitIntent).setup().get();
        ((EditText) accountKit.findViewById(android.R.id.edit)).setText("+1 202-555-0199");
        accountKit.findViewById(android.R.id.button1).performClick();
        shadowOf(loginHelper).receiveResult(accountKitIntent, shadowOf(accountKit).getResultCode(), shadowOf(accountKit).getResultIntent());
        AppStart.settle();
        return loginHelper;
    }

    /** Stores the user (JSON) where the app keeps it after a fetch. */
    public static void storeUser(String json) {
        Gson gson = CommonModule_ProvidesGsonFactory.create(new CommonModule()).get();
        new WabiPrefs(RuntimeEnvironment.getApplication(), new JsonConverterFactory(gson))
                .getLastUserData().set(Optional.of(gson.fromJson(json, UserResponse.class)));
    }

    /** The app's own (single) WabiService. */
    public static WabiService wabiService() {
        ChosenNumberActivity injected = new ChosenNumberActivity();
        WabiApplication.from(RuntimeEnvironment.getApplication()).getComponent().injectChosenNumberActivity(injected);
        return ReflectionHelpers.getField(injected, "wabiService");
    }

    /** The user of token, with a push token as the app registers it, takes number with offer. */
    public static void takeNumber(String token, String number, String offer) {
        call("POST", "user", token, "{\"push_token\":{\"type\":\"fcm\",\"token\":\"push-" + token + "\"}}");
        call("POST", "virtualphones/" + number, token, "{\"offer_id\":\"" + offer + "\"}");
    }

    /** Requests from count people to {@link #NUMBER}, through the backend's admin API; their ids, oldest first. */
    public static List<String> contactRequests(int count) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ids.add(backend.addContactRequest(NUMBER, String.format("+1202555%04d", i), "Hello " + i, null));
        }
        return ids;
    }

    /** What the billing world tells the backend's admin API (POST admin/path with json). */
    public static void admin(String path, String json) {
        JsonObject answer = call("POST", "admin/" + path, null, json);
        if (!"success".equals(answer.get("status").getAsString())) {
            throw new AssertionError(answer.toString());
        }
    }

    /** The server's user_update push reaches the app through the Firebase stand-in. */
    public static void pushUserUpdate() {
        Robolectric.setupService(WBFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage("server", Collections.singletonMap("type", "user_update"), null));
    }

    /** Types a card into the payment screen's form. */
    public static void enterCard(Activity payment) {
        CardForm form = payment.findViewById(R.id.card_form);
        field(form, "Name on card").setText("Ann Lee");
        field(form, "Card number").setText("4242 4242 4242 4242");
        field(form, "Expiration month (MM)").setText("12");
        field(form, "Expiration year (YY)").setText("40");
        field(form, "CVV").setText("123");
    }

    /** The card form field with this hint. */
    public static EditText field(CardForm form, String hint) {
        for (int i = 0; ; i++) {
            EditText field = (EditText) form.getChildAt(i);
            if (hint.equals(field.getHint().toString())) {
                return field;
            }
        }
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

    /** The offer of a number as the app's search lists it. */
    public static OffersItem offer(String country, String number, String offerId) {
        List<OffersItem> offers = new ArrayList<>();
        wabiService().searchVirtualPhones(country, null).subscribe(response -> offers.addAll(response.getOffers()));
        waitFor(() -> !offers.isEmpty());
        return Stream.of(offers).filter(o -> o.getPhoneNumber().getNumber().equals(number)
                && o.getOfferId().equals(offerId)).findFirst().get();
    }

    /**
     * Taps the view that opens the place search, searches the Places stand-in for query and hands
     * its first place back to the screen.
     */
    public static void pickPlace(View tap, String query) {
        Activity activity = (Activity) tap.getContext();
        tap.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        PlaceAutocompleteActivity places = Robolectric.buildActivity(PlaceAutocompleteActivity.class, search).setup().get();
        ((TextView) places.findViewById(android.R.id.edit)).setText(query);
        ListView list = places.findViewById(android.R.id.list);
        waitFor(() -> list.getCount() > 0);
        list.performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
    }

    /** An app on the device that handles intent. */
    public static void installed(String packageName, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** The next activity that activity starts, once it started one. */
    public static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list, laid out for a tap on its rows. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** How many contact requests the screen's list shows. */
    public static int requestsShown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.contact_requests_list);
        return ((ContactRequestsAdapter) ((StickyHeaderAdapter) list.getAdapter()).getFastAdapter()).getAdapterItemCount();
    }

    /** Lets delayed removals and the lists' animations run. */
    public static void afterDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Leaving the screen hands its pending changes to the app's services, run as the system would;
     * back on it, waits until their outcome came back (synced).
     */
    public static void leaveAndSync(ActivityController<?> screen, BooleanSupplier synced) throws ClassNotFoundException {
        screen.pause();
        runServices();
        screen.resume();
        waitFor(synced);
    }

    /** Runs the app's services that were started, as the system would. */
    @SuppressWarnings("unchecked")
    public static void runServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName()), intent)
                        .create().startCommand(0, 1);
            }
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
}
