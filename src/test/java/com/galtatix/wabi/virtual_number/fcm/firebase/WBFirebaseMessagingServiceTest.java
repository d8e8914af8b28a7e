/*
 * Feeds RemoteMessage objects directly into the messaging service's onMessageReceived and checks
 * what each one produces. The effects checked are posted notifications and their tap targets, a
 * reloaded current user, analytics log lines, an event on the RxBus and a started activity. send
 * pairs each delivery with AppStart.settle, so work that a message starts has finished before the
 * test reads its effects. data builds message payloads from flat key and value pairs. notification
 * builds the optional notification part, whose tag is the key the shadow notification manager is
 * searched by.
 */
package com.galtatix.wabi.virtual_number.fcm.firebase;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galtatix.wabi.virtual_number.AppStart;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.activities.MainActivity;
import com.galtatix.wabi.virtual_number.activities.WACodeFeedbackActivity;
import com.galtatix.wabi.virtual_number.application.bus.RxBus;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestUpdateFromServerEvent;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.observers.TestObserver;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WBFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule public final TestDevice device = new TestDevice();

    private WBFirebaseMessagingService service;

    @Before
    public void setUp() {
        // Each test gets a new service from setupService, so its create lifecycle has run before
        // any message arrives.
        service = Robolectric.setupService(WBFirebaseMessagingService.class);
    }

    /** A notification shows only when its params ask for it and opens the app; a code's opens the code link. */
    @Test
    public void notificationsOpenTheAppOrTheCodeLink() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // With show_foreground false in notif_params, nothing is posted under the tag "quiet" at
        // id 0.
        send(data("notif_params", "{\"show_foreground\":false}"), notification("quiet"));
        assertNull(notifications.getNotification("quiet", 0));

        send(data("notif_params", "{\"show_foreground\":true}"), notification("news"));
        Intent open = shadowOf(notifications.getNotification("news", 0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // A verification-code message has no notification part. The service posts its own
        // notification under id 1000 with no tag, and tapping it opens a link that ends in the
        // code.
        send(data("type", "wa_verification_code", "code", "123456"), null);
        Intent code = shadowOf(notifications.getNotification(1000).contentIntent).getSavedIntent();
        assertEquals("http://v.whatsapp.com/123456", code.getDataString());
    }

    /** Each data type reaches its part: user reload, analytics, inbox event, feedback screen (a recording: MusicServiceTest). */
    @Test
    public void dataMessagesReachTheirParts() {
        TestDevice.signIn("user-1");
        WabiService wabiService = TestDevice.wabiService();
        // Signing in alone leaves no current user loaded; only the user_update message fills it
        // in.
        assertFalse(wabiService.getCurrentUser().isPresent());
        send(data("type", "user_update"), null);
        assertTrue(wabiService.getCurrentUser().isPresent());

        send(data("type", "log_analytics_event", "event_name", "promo_seen"), null);
        send(data("type", "log_purchase_event", "item_id", "p1", "item_name", "Number",
                "item_price", "4.99", "item_currency", "USD"), null);
        // The purchase message is logged under the event name ecommerce_purchase, not under any of
        // its item fields.
        assertTrue(analyticsLogged("promo_seen"));
        assertTrue(analyticsLogged("ecommerce_purchase"));

        // The observer subscribes before the message is sent so that the event the message
        // triggers is captured; exactly one event is expected.
        TestObserver<ContactRequestUpdateFromServerEvent> inbox = RxBus.getBus().ofType(ContactRequestUpdateFromServerEvent.class).test();
        send(data("type", "new_contact_requests"), null);
        inbox.assertValueCount(1);

        send(data("type", "show_wa_code_feedback_dialog"), null);
        // The feedback type starts its activity from the application, so the application's shadow
        // is the one that records it.
        assertEquals(WACodeFeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private void send(Map<String, String> data, RemoteMessage.Notification notification) {
        service.onMessageReceived(new RemoteMessage("server", data, notification));
        AppStart.settle();
    }

    /**
     * Reads the arguments as alternating keys and values. An odd count throws
     * ArrayIndexOutOfBoundsException at the last key, and a repeated key keeps its later value.
     */
    private static Map<String, String> data(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    private static RemoteMessage.Notification notification(String tag) {
        // Only the title and tag are set. The tag names the notification that the test looks up
        // later.
        return new RemoteMessage.Notification("app_name", null, null, null, null, null, tag, null);
    }

    private static boolean analyticsLogged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Matching the event name followed by a space stops one name from matching a longer
            // name that starts with it, such as promo_seen against promo_seen_again.
            if (item.msg.startsWith(event + " ")) {
                return true;
            }
        }
        return false;
    }
}
