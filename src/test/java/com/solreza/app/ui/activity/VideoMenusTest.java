package com.solreza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.discovery.PlaybackCountdownTimer;
import app.discovery.StorageUtils;
import app.dialog.QuickSettingsDialog;
import app.dialog.SleepTimerDialog;
import com.solreza.app.Start;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video screen's menus: quick settings with the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class VideoMenusTest {
    private final VideoActivityTest site = new VideoActivityTest();

    @Before
    public void setUp() throws Exception {
        site.setUp();
    }

    @After
    public void tearDown() {
        site.tearDown();
        if (StorageUtils.cache.timeline != null) ((android.os.CountDownTimer) StorageUtils.cache.timeline).cancel();
        StorageUtils.cache.timeline = null;
    }

    static <T> T shown(VideoActivity activity, Class<T> type) throws Exception {
        Start.idle(300, () -> false);
        for (Object fragment : activity.x0().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /** The list a dialog shows its items in. */
    static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void quickSettingsOpenTheSleepTimerAndAPickedTimeArmsTheCountdown() throws Exception {
        VideoActivity activity = VideoGesturesTest.playing("s1.wav");
        StorageUtils.cache.timeline = null;
        activity.clickActions[21].performClick();
        QuickSettingsDialog quick = shown(activity, QuickSettingsDialog.class);
        list(quick.getDialog().getWindow().getDecorView()).performItemClick(null, 5, 5);
        SleepTimerDialog timer = shown(activity, SleepTimerDialog.class);
        assertNotNull(timer);
        // time2 is tagged 30 minutes.
        timer.binding.tag2.performClick();
        Start.idle(1500, () -> false);
        assertTrue(StorageUtils.cache.timeline instanceof PlaybackCountdownTimer);
        assertTrue(StorageUtils.cache.remainingMs > 29 * 60_000L);
        assertEquals(null, shown(activity, SleepTimerDialog.class));
    }
}
