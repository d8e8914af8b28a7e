package com.galtatix.wabi.virtual_number.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.galtatix.wabi.backend.BackendServer;
import com.galtatix.wabi.virtual_number.AppStart;
import com.galtatix.wabi.virtual_number.application.WabiApplication;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.google.android.gms.location.places.ui.PlaceAutocompleteActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend replacement, started on the port the app's settings name for the length of a test;
 * the waits for answers that reach the screens through the main looper; and the steps that other
 * screens or the stand-ins take for the screen under test (sign-in, a place picked).
 */
public class BackendRule extends ExternalResource {

    public BackendServer server;

    /**
     * Also turns Butter Knife's click debouncing back on: a tap turns it off until a post to the
     * main looper runs, and a test that ended right after a tap left that post unrun.
     */
    @Override
    protected void before() throws Exception {
        Field debouncing = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debouncing.setAccessible(true);
        debouncing.setBoolean(null, true);
        // Another run on this machine may hold the port for a moment.
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = AppStart.startBackend();
            } catch (BindException e) {
                if (attempt == 100) {
                    throw e;
                }
                Thread.sleep(300);
            }
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** The app's own (single) WabiService. */
    static WabiService wabiService() {
        ChosenNumberActivity injected = new ChosenNumberActivity();
        WabiApplication.from(RuntimeEnvironment.getApplication()).getComponent().injectChosenNumberActivity(injected);
        return injected.wabiService;
    }

    /** The offer of a number as the app's search lists it. */
    static OffersItem offer(String country, String number, String offerId) throws Exception {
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
    static void pickPlace(View tap, String query) throws Exception {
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

    /**
     * Signs in as the Account Kit stand-in's login screen does (its token stored), then loads the
     * user through the app's service, which keeps it.
     */
    public static void signIn(WabiService wabiService, String token) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.facebook.accountkit", 0).edit()
                .putString("access_token", token).commit();
        wabiService.fetchUserWithToken().subscribe();
        waitFor(wabiService::isLoggedIn);
    }
}
