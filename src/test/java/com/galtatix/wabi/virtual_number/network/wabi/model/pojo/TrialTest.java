/*
 * Checks a Trial parsed by Gson from its end_date: it is active only before the end, and daysLeft
 * counts a partial day as a whole one and stays at 0 after the end.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TrialTest {

    /**
     * One hour in milliseconds, the unit the dates are offset by.
     */
    private static final long HOUR = 3600000L;

    @Test
    public void daysLeftCountsToTheEndAndStopsAtIt() {
        Trial trial = new Gson().fromJson("{\"end_date\":\"2019-03-08T12:00:00Z\"}", Trial.class);
        long end = 1552046400000L; // 2019-03-08T12:00:00Z

        assertTrue(trial.isActive(new Date(end - 5 * 24 * HOUR)));
        assertEquals(5, trial.daysLeft(new Date(end - 5 * 24 * HOUR)));
        // A few hours before the end it is still the last day, not "expired".
        assertEquals(1, trial.daysLeft(new Date(end - 3 * HOUR)));
        // At the exact end instant the trial is no longer active, so the end is exclusive.
        assertFalse(trial.isActive(new Date(end)));
        // Two days past the end gives 0, not a negative count.
        assertEquals(0, trial.daysLeft(new Date(end + 2 * 24 * HOUR)));
    }
}
