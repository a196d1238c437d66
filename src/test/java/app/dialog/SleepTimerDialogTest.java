/*
 * Opens a SleepTimerDialog and checks the countdown through the PlaybackState2 in
 * StorageUtils.cache. While the dialog is open it is held in periodUid. A picked duration puts a
 * PlaybackCountdownTimer in timeline, counts remainingMs down and closes the dialog. Reopening
 * with a countdown running shows the countdown row, and reset clears timeline and remainingMs. The
 * looper clock is advanced with idleFor, so the countdown's ticks run without real waiting.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.discovery.PlaybackCountdownTimer;
import app.discovery.PlaybackState2;
import app.discovery.StorageUtils;

import com.solreza.app.App;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sleep timer: a picked duration starts the countdown and closes the dialog; reset stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SleepTimerDialogTest {

    /**
     * Idling the main looper after the show lets the dialog's view, and so its binding, exist
     * before it is returned.
     */
    private static SleepTimerDialog open(FragmentActivity host) {
        SleepTimerDialog dialog = new SleepTimerDialog();
        dialog.p0(host.x0(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void pickedDurationCountsDownAndResetStopsIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The cache is shared static state, so it is cleared first so that no earlier countdown
        // carries over.
        PlaybackState2 state = StorageUtils.cache;
        state.timeline = null;
        state.remainingMs = 0L;

        SleepTimerDialog dialog = open(host);
        assertSame(dialog, state.periodUid);
        // Without a countdown the durations are shown and the countdown row is not.
        assertEquals(View.VISIBLE, dialog.binding.name.getVisibility());
        assertEquals(View.GONE, dialog.binding.year.getVisibility());

        // time2 is tagged 30 minutes.
        dialog.binding.tag2.performClick();
        // Ten minutes of looper time run ten minutes of countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(state.timeline instanceof PlaybackCountdownTimer);
        // periodUid is cleared when the dialog closes.
        assertNull(state.periodUid);
        // 20 minutes are left, give or take the tick in progress.
        assertTrue(Math.abs(state.remainingMs - Duration.ofMinutes(20).toMillis()) <= 1000L);

        SleepTimerDialog again = open(host);
        // With a countdown running, the durations are hidden and the countdown row is shown.
        assertEquals(View.GONE, again.binding.name.getVisibility());
        assertEquals(View.VISIBLE, again.binding.year.getVisibility());
        // remark is the reset control.
        again.binding.remark.performClick();
        // A countdown left running would have ticked remainingMs up again within this minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertNull(state.timeline);
        assertEquals(0L, state.remainingMs);
        assertNull(state.periodUid);
    }
}
