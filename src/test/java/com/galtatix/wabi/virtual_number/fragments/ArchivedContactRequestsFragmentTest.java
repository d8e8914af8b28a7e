package com.galtatix.wabi.virtual_number.fragments;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.PopupMenu;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.activities.ArchivedContactRequestsActivity;
import com.galtatix.wabi.virtual_number.views.adapters.ContactRequestsAdapter;
import com.galtatix.wabi.virtual_number.views.adapters.StickyHeaderAdapter;
import com.google.gson.JsonArray;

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
 * The archive screen with requests the user archived on the backend replacement, and its
 * changes synced back by WorkerService.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchivedContactRequestsFragmentTest {

    private static final String NUMBER = "+12125550101";

    private ActivityController<ArchivedContactRequestsActivity> controller;
    private List<String> ids = new ArrayList<>();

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

    /** Requests from count people, archived; the screen open on them. */
    private void openArchiveOf(int count) {
        for (int i = 0; i < count; i++) {
            ids.add(TestDevice.backend.addContactRequest(NUMBER, String.format("+1202555%04d", i), "Hello " + i));
        }
        TestDevice.call("PUT", "contact_requests", "u", "{\"contact_ids\":" + ids.toString().replaceAll("(c\\d+)", "\"$1\"") + ",\"folder\":\"archive\"}");
        controller = Robolectric.buildActivity(ArchivedContactRequestsActivity.class).setup();
        TestDevice.waitFor(() -> requests().getAdapterItemCount() == count);
    }

    /** The list, laid out for a tap on its rows. */
    private RecyclerView list() {
        RecyclerView list = controller.get().findViewById(R.id.contact_requests_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private ContactRequestsAdapter requests() {
        RecyclerView list = controller.get().findViewById(R.id.contact_requests_list);
        return (ContactRequestsAdapter) ((StickyHeaderAdapter) list.getAdapter()).getFastAdapter();
    }

    private ArchivedContactRequestsFragment fragment() {
        return (ArchivedContactRequestsFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(ArchivedContactRequestsFragment.getLogTag());
    }

    /** Lets the delayed removal and the list's animations run. */
    private static void afterDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static JsonArray archived() {
        return TestDevice.call("GET", "contact_requests?folder=archive", "u", null).getAsJsonArray("contact_requests");
    }

    /** Leaving the screen hands the pending changes to WorkerService; its outcome comes back. */
    private void leaveAndSync() throws Exception {
        controller.pause();
        TestDevice.runStartedServices();
        controller.resume();
        TestDevice.waitFor(() -> fragment().pendingDeletes.isEmpty() && fragment().pendingUpdates.isEmpty());
    }

    /** Opening marks read, the row's menu deletes, a swipe deletes with undo, delete all empties; the server learns of each. */
    @Test
    public void readDeleteUndoAndDeleteAll() throws Exception {
        openArchiveOf(3);
        list().getChildAt(0).performClick();
        list().getChildAt(2).findViewById(R.id.overflow_click_area).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_action_delete_item));
        afterDelay();
        assertEquals(2, requests().getAdapterItemCount());

        fragment().itemSwiped(0, ItemTouchHelper.LEFT);
        afterDelay();
        assertEquals(1, requests().getAdapterItemCount());
        controller.get().findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(2, requests().getAdapterItemCount());

        leaveAndSync();
        assertEquals(2, archived().size());
        assertTrue(archived().get(0).getAsJsonObject().get("read").getAsBoolean());

        shadowOf(controller.get()).clickMenuItem(R.id.action_delete_all);
        afterDelay();
        assertTrue(controller.get().findViewById(R.id.empty_state_container).isShown());
        leaveAndSync();
        assertEquals(0, archived().size());
    }

    /** A delete the server did not take comes back into the list. */
    @Test
    public void failedDeleteRollsBack() throws Exception {
        openArchiveOf(2);
        fragment().itemSwiped(0, ItemTouchHelper.LEFT);
        afterDelay();
        assertEquals(1, requests().getAdapterItemCount());

        TestDevice.stopBackend();
        leaveAndSync();
        assertEquals(2, requests().getAdapterItemCount());
        assertEquals(controller.get().getString(R.string.error_delete), ShadowToast.getTextOfLatestToast());
    }
}
