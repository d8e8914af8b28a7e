package com.galtatix.wabi.virtual_number.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.PopupMenu;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.activities.ArchivedContactRequestsActivity;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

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

    @Rule public final TestDevice device = new TestDevice();

    private ActivityController<ArchivedContactRequestsActivity> controller;

    /** Requests from count people, archived; the screen open on them. */
    private void openArchiveOf(int count) {
        TestDevice.signInWithNumber();
        List<String> ids = TestDevice.contactRequests(count);
        TestDevice.call("PUT", "contact_requests", TestDevice.USER, "{\"contact_ids\":" + ids.toString().replaceAll("(c\\d+)", "\"$1\"") + ",\"folder\":\"archive\"}");
        controller = Robolectric.buildActivity(ArchivedContactRequestsActivity.class).setup();
        TestDevice.waitFor(() -> requests() == count);
    }

    /** The list, laid out for a tap on its rows. */
    private RecyclerView list() {
        return TestDevice.laidOut(controller.get().findViewById(R.id.contact_requests_list));
    }

    private int requests() {
        return TestDevice.requestsShown(controller.get());
    }

    private ArchivedContactRequestsFragment fragment() {
        return (ArchivedContactRequestsFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(ArchivedContactRequestsFragment.getLogTag());
    }

    private static JsonArray archived() {
        return TestDevice.call("GET", "contact_requests?folder=archive", TestDevice.USER, null).getAsJsonArray("contact_requests");
    }

    /** Leaving the screen hands the pending changes to WorkerService; its outcome comes back. */
    private void leaveAndSync() throws Exception {
        TestDevice.leaveAndSync(controller, () -> fragment().pendingDeletes.isEmpty() && fragment().pendingUpdates.isEmpty());
    }

    /** Opening marks read, the row's menu deletes, a swipe deletes with undo, delete all empties; the server learns of each. */
    @Test
    public void readDeleteUndoAndDeleteAll() throws Exception {
        openArchiveOf(3);
        list().getChildAt(0).performClick();
        list().getChildAt(2).findViewById(R.id.overflow_click_area).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_action_delete_item));
        TestDevice.afterDelay();
        assertEquals(2, requests());

        fragment().itemSwiped(0, ItemTouchHelper.LEFT);
        TestDevice.afterDelay();
        assertEquals(1, requests());
        controller.get().findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(2, requests());

        leaveAndSync();
        assertEquals(2, archived().size());
        assertTrue(archived().get(0).getAsJsonObject().get("read").getAsBoolean());

        shadowOf(controller.get()).clickMenuItem(R.id.action_delete_all);
        TestDevice.afterDelay();
        assertTrue(controller.get().findViewById(R.id.empty_state_container).isShown());
        leaveAndSync();
        assertEquals(0, archived().size());
    }

    /** A delete the server did not take comes back into the list. */
    @Test
    public void failedDeleteRollsBack() throws Exception {
        openArchiveOf(2);
        fragment().itemSwiped(0, ItemTouchHelper.LEFT);
        TestDevice.afterDelay();
        assertEquals(1, requests());

        TestDevice.backend.stop();
        leaveAndSync();
        assertEquals(2, requests());
        assertEquals(controller.get().getString(R.string.error_delete), ShadowToast.getTextOfLatestToast());
    }
}
