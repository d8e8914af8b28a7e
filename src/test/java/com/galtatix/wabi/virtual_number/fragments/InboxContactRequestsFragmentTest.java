/*
 * Drives the inbox tab of MainActivity under Robolectric against the server TestDevice runs. Each
 * test seeds contact requests on the server, opens the tab, acts on its rows, then leaves the
 * screen so the pending changes are sent, and checks what the server holds afterwards. The fields
 * controller and activity are set only by openInbox, so list, fragment, badge and leaveAndSync
 * work only after it has run. setUp signs in before every test because the seeded requests belong
 * to that user. The fragment's archivedItems and openedItems hold the pending changes, and a sync
 * counts as finished once both are empty.
 */
package com.galtatix.wabi.virtual_number.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.activities.ArchivedContactRequestsActivity;
import com.galtatix.wabi.virtual_number.activities.MainActivity;
import com.galtatix.wabi.virtual_number.application.bus.RxBus;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestUpdateFromServerEvent;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.From;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The inbox tab with contact requests that people sent to the user's number through the backend
 * replacement, and its changes synced back by WorkerService.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxContactRequestsFragmentTest {

    @Rule public final TestDevice device = new TestDevice();

    /**
     * Null until openInbox runs; it is kept so leaveAndSync can drive the activity's lifecycle and
     * the reading test can pause and resume it partway through.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestDevice.signInWithNumber();
    }

    /**
     * Builds MainActivity through its full setup and waits until the drawer holds the item with
     * the given numeric id. It then switches to the inbox tab and waits again until the request
     * list is shown.
     */
    private void openInbox() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestDevice.waitFor(() -> activity.getDrawer().getDrawerItem(2131296491L) != null);
        activity.getBottomNavigation().setCurrentItem(MainActivity.TAB_INBOX);
        TestDevice.waitFor(() -> activity.findViewById(R.id.contact_requests_list).isShown());
    }

    /** The list, laid out for a tap on its rows. */
    private RecyclerView list() {
        return TestDevice.laidOut(activity.findViewById(R.id.contact_requests_list));
    }

    /**
     * The fragment is looked up by its tag on every call rather than held, and the cast fails if a
     * different fragment holds that tag.
     */
    private InboxContactRequestsFragment fragment() {
        return (InboxContactRequestsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(InboxContactRequestsFragment.getFragmentTag());
    }

    /**
     * Reads the text of the inbox tab's notification view, which the tests compare as a string
     * such as "24", the unread count.
     */
    private String badge() {
        return ((TextView) activity.getBottomNavigation().getViewAtPosition(MainActivity.TAB_INBOX)
                .findViewById(com.aurelhubert.ahbottomnavigation.R.id.bottom_navigation_notification)).getText().toString();
    }

    /** Leaving the screen hands the pending changes to WorkerService; its outcome comes back. */
    private void leaveAndSync() throws Exception {
        TestDevice.leaveAndSync(controller, () -> fragment().archivedItems.isEmpty() && fragment().openedItems.isEmpty());
    }

    /**
     * Counts what the server returns for one folder, read from the API and not from the screen.
     * For example, after archive all, archive holds 3 and inbox holds 0.
     */
    private static int inFolder(String folder) {
        return TestDevice.call("GET", "contact_requests?folder=" + folder, TestDevice.USER, null).getAsJsonArray("contact_requests").size();
    }

    /** Pages of requests with the unread badge; a tap opens the WhatsApp chat and marks only an unread request read. */
    @Test
    public void pagesBadgeAndReading() throws Exception {
        // 25 requests are seeded, and the last id is marked read on the server before the screen
        // opens, so 24 are unread.
        List<String> ids = TestDevice.contactRequests(25);
        TestDevice.call("PUT", "contact_requests", TestDevice.USER, "{\"contact_ids\":[\"" + ids.get(24) + "\"],\"read\":true}");
        openInbox();
        // The first page shows 20 rows. Scrolling to index 19, the last of them, loads the next
        // page, which brings the count to all 25.
        TestDevice.waitFor(() -> TestDevice.requestsShown(activity) == 20);
        // The badge counts all 24 unread requests, not only the 20 rows on the first page.
        assertEquals("24", badge());
        list().scrollToPosition(19);
        TestDevice.waitFor(() -> TestDevice.requestsShown(activity) == 25);

        // Registers a chat activity in the com.whatsapp.w4b package that answers ACTION_VIEW on
        // https links. Without it, the tap below would resolve to no activity the test could read.
        IntentFilter chat = new IntentFilter(Intent.ACTION_VIEW);
        chat.addCategory(Intent.CATEGORY_DEFAULT);
        chat.addDataScheme("https");
        ComponentName whatsApp = new ComponentName("com.whatsapp.w4b", "com.whatsapp.w4b.Chat");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsApp, chat);
        // The newest request is the read one: opening it again leaves the badge as it was.
        list().scrollToPosition(0);
        list().getChildAt(0).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=12025550024", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("24", badge());
        // The second row is unread, so opening it drops the badge from 24 to 23.
        list().getChildAt(1).performClick();
        assertEquals("23", badge());
        // A request read while that one is being sent goes with the next sync.
        controller.pause().resume();
        TestDevice.afterDelay();
        // This row is tapped before the services run, so its read is queued while the earlier read
        // is still being sent.
        list().getChildAt(2).performClick();
        TestDevice.runServices();
        // After the services have run, exactly this one read is still pending and waits for the
        // next sync.
        TestDevice.waitFor(() -> fragment().openedItems.size() == 1);
        assertEquals("22", badge());

        leaveAndSync();
        // 25 requests, minus the one seeded as read and the two opened here, leaves 22 unread on
        // the server, matching the badge.
        assertEquals(22, TestDevice.call("GET", "contact_requests", TestDevice.USER, null).get("unread").getAsInt());
        assertEquals("22", badge());
    }

    /** Swipe with undo, the row's menu (add contact, archive), archive all and the way to the archive. */
    @Test
    public void archivingAndItsUndo() throws Exception {
        TestDevice.contactRequests(3);
        openInbox();
        TestDevice.waitFor(() -> TestDevice.requestsShown(activity) == 3);

        // A left swipe archives row 0 on screen and lowers the badge from 3 to 2 at once. The
        // snackbar's action then restores both.
        fragment().itemSwiped(0, ItemTouchHelper.LEFT);
        TestDevice.afterDelay();
        assertEquals(2, TestDevice.requestsShown(activity));
        assertEquals("2", badge());
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(3, TestDevice.requestsShown(activity));
        assertEquals("3", badge());
        TestDevice.afterDelay();

        // The overflow menu's listener is taken from the shadow popup and called directly with the
        // menu item, just as a tap on the item would do.
        list().getChildAt(0).findViewById(R.id.overflow_click_area).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_action_add_contact));
        Intent addContact = TestDevice.nextStarted(activity);
        assertEquals(Intent.ACTION_INSERT, addContact.getAction());
        // A sender of the user's own country, in national format.
        assertEquals("(202)-555-0002", addContact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // A sender's photo loads first, and the form opens with it even if memory was reclaimed meanwhile.
        fragment().shareContact(new Gson().fromJson("{\"phone_number\":\"+12025550002\",\"photo_url\":"
                + "\"android.resource://com.galtatix.wabi.virtual_number/drawable/flag_us\"}", From.class));
        // A weak reference to an object that nothing else holds. Looping on System.gc until it
        // clears shows that a collection has run while the photo was loading.
        WeakReference<Object> reclaimed = new WeakReference<>(new Object());
        while (reclaimed.get() != null) {
            System.gc();
        }
        // Picasso hands its results over in batches, 200 ms apart.
        TestDevice.waitFor(() -> {
            // Each pass lets delayed main-thread work run, so Picasso's batched delivery can
            // arrive. The loop ends once an activity has been started.
            TestDevice.afterDelay();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        // The insert form carries exactly one row in its DATA extra.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA).size());
        // Archive, chosen from the same menu object, removes one row: 3 becomes 2.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_action_archive_item));
        TestDevice.afterDelay();
        assertEquals(2, TestDevice.requestsShown(activity));

        // Archive all, from the options menu, empties the list and shows the empty state. After
        // the sync the server holds all 3 requests in archive and none in inbox.
        shadowOf(activity).clickMenuItem(R.id.action_archive_all);
        TestDevice.afterDelay();
        assertEquals(0, TestDevice.requestsShown(activity));
        assertTrue(activity.findViewById(R.id.empty_state_container).isShown());
        leaveAndSync();
        assertEquals(3, inFolder("archive"));
        assertEquals(0, inFolder("inbox"));

        shadowOf(activity).clickMenuItem(R.id.action_archive);
        assertEquals(ArchivedContactRequestsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A failed sync puts the archived request back; a new request from the server refreshes the list. */
    @Test
    public void failedSyncRollsBackAndServerNewsRefresh() throws Exception {
        TestDevice.contactRequests(2);
        openInbox();
        TestDevice.waitFor(() -> TestDevice.requestsShown(activity) == 2);
        fragment().itemSwiped(0, ItemTouchHelper.LEFT);
        TestDevice.afterDelay();
        assertEquals(1, TestDevice.requestsShown(activity));

        // With the server stopped the sync fails, so the swiped row comes back (1 becomes 2) and
        // the archive error toast appears.
        TestDevice.backend.stop();
        leaveAndSync();
        assertEquals(2, TestDevice.requestsShown(activity));
        assertEquals(activity.getString(R.string.error_archive), ShadowToast.getTextOfLatestToast());

        // The server is started again and the user signs in anew before three requests are seeded.
        TestDevice.startBackend();
        TestDevice.signInWithNumber();
        TestDevice.contactRequests(3);
        // Posting ContactRequestUpdateFromServerEvent on the bus makes the tab reload, and it then
        // shows the 3 seeded requests.
        RxBus.getBus().accept(new ContactRequestUpdateFromServerEvent());
        TestDevice.waitFor(() -> TestDevice.requestsShown(activity) == 3);
    }
}
