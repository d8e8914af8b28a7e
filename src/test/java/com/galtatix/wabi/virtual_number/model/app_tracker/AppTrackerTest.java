/*
 * Builds AppTracker on preferences that store values through a Gson converter, launches it twice,
 * and checks that the upgrade event is posted once and that the launch count is 2.
 */
package com.galtatix.wabi.virtual_number.model.app_tracker;

import com.galtatix.wabi.virtual_number.application.bus.RxBus;
import com.galtatix.wabi.virtual_number.application.bus.events.UpgradeAppBusEvent;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule_ProvidesGsonFactory;
import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppTrackerTest {

    /**
     * Each call makes a new tracker. The trackers share only the stored preferences, so a later
     * tracker sees what an earlier launch wrote.
     */
    private AppTracker newTracker() {
        return new AppTracker(new AppTrackerPrefs(RuntimeEnvironment.getApplication(),
                new JsonConverterFactory(CommonModule_ProvidesGsonFactory.create(new CommonModule()).get())));
    }

    /** The first launch of this version posts one upgrade event from the stored version; the next launch none. */
    @Test
    public void postsUpgradeEventOncePerVersion() {
        // The test subscribes before any launch, so the event posted by the first launch is
        // captured.
        TestObserver<UpgradeAppBusEvent> events = RxBus.getBus().ofType(UpgradeAppBusEvent.class).test();

        newTracker().trackLaunch();
        newTracker().trackLaunch();

        events.assertValueCount(1);
        // The old code is cast to int before it is compared, while the new code is compared as
        // returned.
        assertEquals(15500, (int) events.values().get(0).getOldVersionCode());
        assertEquals(16800, events.values().get(0).getNewVersionCode());
        // Both launches are counted, though only the first posts an event.
        assertEquals(2, newTracker().getLaunchNum());
    }
}
