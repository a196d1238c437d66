/*
 * Opens LanercActivity in each mode against the test server and checks the lanes it loads: three
 * in rank mode and seven days in schedule mode. open() waits up to 3 seconds for pageData to fill
 * before a test asserts.
 */
package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.vod.VodItem;

import com.solreza.app.Start;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** The rank (mode 0) and weekly schedule (mode 1) screens load their lanes from the server. */
@RunWith(RobolectricTestRunner.class)
public class LanercActivityTest {

    private AppServer server;

    @Before
    public void serve() throws Exception {
        server = Start.serve();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static LanercActivity open(int mode) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanercActivity.class).putExtra("mode", mode);
        LanercActivity activity = Robolectric.buildActivity(LanercActivity.class, intent).setup().get();
        // The lanes load in the background, so tests read pageData only after it holds something.
        Start.idle(3000, () -> !activity.pageData.isEmpty());
        return activity;
    }

    @Test
    public void rankShowsThreeLanesHottestFirst() throws Exception {
        LanercActivity activity = open(0);
        assertEquals(3, activity.pageData.size());
        VodItem first = (VodItem) activity.getItems(0).get(0);
        assertEquals("星辰旅人", first.name);
        assertEquals(1, first.rank);
        // An index past the three lanes, 5, yields the same list as lane 2.
        assertEquals(activity.getItems(2), activity.getItems(5));
    }

    @Test
    public void scheduleHasSevenDays() throws Exception {
        LanercActivity activity = open(1);
        assertEquals(7, activity.pageData.size());
        // Calendar counts Sunday as 1 and Saturday as 7, so this maps Monday (2 + 5 = 7) to 0 and
        // Sunday (1 + 5 = 6) to 6; getItems(3) must return today's page.
        int today = (java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(activity.pageData.get(today), activity.getItems(3));
    }
}
