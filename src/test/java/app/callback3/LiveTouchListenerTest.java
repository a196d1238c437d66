/*
 * Feeds hand-built MotionEvents to two LiveTouchListener instances on a LiveActivity that has a
 * PlaybackService bound. The listener built with 1 gets a two-finger spread on the video view, and
 * the activity's zoom scale must grow and equal the view's scaleX. The listener built with 0 gets
 * a tap on the channel list that it leaves unconsumed. The controls' root view must then stay
 * visible until the hide delay after the lift has passed.
 */
package app.callback3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.playback2.LocalBinder;
import com.solreza.app.App;
import com.solreza.app.service.PlaybackService;
import com.solreza.app.ui.activity.LiveActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The live screen's touches: a pinch zooms the video, a touch on the channel lists restarts the hide timer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LiveTouchListenerTest {

    /**
     * Builds one finger per x value, with ids 0 to n-1 and all at y 100, so a move can shift each
     * finger separately. The remaining obtain arguments give meta and button state 0, precision 1
     * on both axes, device 0, and no edge flags, source or flags.
     */
    private static MotionEvent event(long down, long time, int action, float... xs) {
        int count = xs.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchZoomsTheVideoAndListTouchesRestartTheHideTimer() {
        PlaybackService service = Robolectric.buildService(PlaybackService.class).get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class), new LocalBinder(service));
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        View video = activity.playerHolder.video.player;
        LiveTouchListener zoom = new LiveTouchListener(activity, 1);
        long down = SystemClock.uptimeMillis();
        zoom.onTouch(video, event(down, down, MotionEvent.ACTION_DOWN, 100));
        // The pointer index 1 is shifted into the action bits, so this is the second finger going
        // down.
        zoom.onTouch(video, event(down, down + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
        // Each step moves the fingers 40 px further apart each way; by step 5 they sit at -100 and
        // 400, a spread of 500 against the starting 100.
        for (int step = 1; step <= 5; step++) {
            assertTrue(zoom.onTouch(video, event(down, down + 10 + step * 20, MotionEvent.ACTION_MOVE, 100 - step * 40, 200 + step * 40)));
        }
        assertTrue(activity.zoomHelper.scale > 1.0f);
        assertEquals(activity.zoomHelper.scale, video.getScaleX(), 0.001f);

        // A touch on the channel list is left to the list, and the controls hide 5 s after it ends.
        View loading = ((app.ui.binding.ContentLayoutBinding) activity.binding.controls).rootView;
        loading.setVisibility(View.VISIBLE);
        LiveTouchListener list = new LiveTouchListener(activity, 0);
        View channels = activity.channelListViews.channelList;
        assertFalse(list.onTouch(channels, event(down, down, MotionEvent.ACTION_DOWN, 10)));
        // While the finger is still down, no hide happens even after 6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertFalse(list.onTouch(channels, event(down, down + 50, MotionEvent.ACTION_UP, 10)));
        // The idles of 4900 ms and then 200 ms more after the lift bracket the hide delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, loading.getVisibility());
    }
}
