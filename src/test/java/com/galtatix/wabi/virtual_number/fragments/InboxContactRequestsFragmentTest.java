package com.galtatix.wabi.virtual_number.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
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
import com.galtatix.wabi.virtual_number.views.adapters.ContactRequestsAdapter;
import com.galtatix.wabi.virtual_number.views.adapters.StickyHeaderAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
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

    private static final String NUMBER = "+12125550101";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestDevice.startBackend();
        TestDevice.signIn("u");
        TestDevice.takeNumber("u", NUMBER, "us_trial");
    }

    @After
    public void tearDown() {
        TestDevice.stopBackend();
    }

    /** Requests from count people, through the backend's admin API; their ids, oldest first. */
    private static List<String> received(int count) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ids.add(TestDevice.backend.addContactRequest(NUMBER, String.format("+1202555%04d", i), "Hello " + i));
        }
        return ids;
    }

    private void openInbox() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestDevice.waitFor(() -> activity.getDrawer().getDrawerItem(2131296491L) != null);
        activity.getBottomNavigation().setCurrentItem(MainActivity.TAB_INBOX);
        TestDevice.waitFor(() -> activity.findViewById(R.id.contact_requests_list).isShown());
    }

    /** The list, laid out for a tap on its rows. */
    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.contact_requests_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private ContactRequestsAdapter requests() {
        RecyclerView list = activity.findViewById(R.id.contact_requests_list);
        return (ContactRequestsAdapter) ((StickyHeaderAdapter) list.getAdapter()).getFastAdapter();
    }

    private InboxContactRequestsFragment fragment() {
        return (InboxContactRequestsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(InboxContactRequestsFragment.getFragmentTag());
    }

    private String badge() {
        return ((TextView) activity.getBottomNavigation().getViewAtPosition(MainActivity.TAB_INBOX)
                .findViewById(com.aurelhubert.ahbottomnavigation.R.id.bottom_navigation_notification)).getText().toString();
    }

    /** Lets the delayed removal and the list's animations run. */
    private void afterDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Leaving the screen hands the pending changes to WorkerService; its outcome comes back. */
    private void leaveAndSync() throws Exception {
        controller.pause();
        TestDevice.runStartedServices();
        controller.resume();
        TestDevice.waitFor(() -> fragment().archivedItems.isEmpty() && fragment().openedItems.isEmpty());
    }

    private static int inFolder(String folder) {
        return TestDevice.call("GET", "contact_requests?folder=" + folder, "u", null).getAsJsonArray("contact_requests").size();
    }

    /** Pages of requests with the unread badge; a tap opens the WhatsApp chat and marks only an unread request read. */
    @Test
    public void pagesBadgeAndReading() throws Exception {
        List<String> ids = received(25);
        TestDevice.call("PUT", "contact_requests", "u", "{\"contact_ids\":[\"" + ids.get(24) + "\"],\"read\":true}");
        openInbox();
        TestDevice.waitFor(() -> requests().getAdapterItemCount() == 20);
        assertEquals("24", badge());
        list().scrollToPosition(19);
        TestDevice.waitFor(() -> requests().getAdapterItemCount() == 25);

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
        list().getChildAt(1).performClick();
        assertEquals("23", badge());

        leaveAndSync();
        assertEquals(23, TestDevice.call("GET", "contact_requests", "u", null).get("unread").getAsInt());
        assertEquals("23", badge());
    }

    /** Swipe with undo, the row's menu (add contact, archive), archive all and the way to the archive. */
    @Test
    public void archivingAndItsUndo() throws Exception {
        received(3);
        openInbox();
        TestDevice.waitFor(() -> requests().getAdapterItemCount() == 3);

        fragment().itemSwiped(0, ItemTouchHelper.LEFT);
        afterDelay();
        assertEquals(2, requests().getAdapterItemCount());
        assertEquals("2", badge());
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(3, requests().getAdapterItemCount());
        assertEquals("3", badge());
        afterDelay();

        list().getChildAt(0).findViewById(R.id.overflow_click_area).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_action_add_contact));
        TestDevice.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_INSERT, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_action_archive_item));
        afterDelay();
        assertEquals(2, requests().getAdapterItemCount());

        shadowOf(activity).clickMenuItem(R.id.action_archive_all);
        afterDelay();
        assertEquals(0, requests().getAdapterItemCount());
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
        received(2);
        openInbox();
        TestDevice.waitFor(() -> requests().getAdapterItemCount() == 2);
        fragment().itemSwiped(0, ItemTouchHelper.LEFT);
        afterDelay();
        assertEquals(1, requests().getAdapterItemCount());

        TestDevice.stopBackend();
        leaveAndSync();
        assertEquals(2, requests().getAdapterItemCount());
        assertEquals(activity.getString(R.string.error_archive), ShadowToast.getTextOfLatestToast());

        TestDevice.startBackend();
        TestDevice.signIn("u");
        TestDevice.takeNumber("u", NUMBER, "us_trial");
        received(3);
        RxBus.getBus().accept(new ContactRequestUpdateFromServerEvent());
        TestDevice.waitFor(() -> requests().getAdapterItemCount() == 3);
    }
}
