/*
 * Drives DebugInfoListener's load callbacks against a real DebugTextViewHelper on a TextView, then
 * reads back the view's text and the helper's fields. A load error shows its text at once, and a
 * later completed load replaces that text with the document size.
 */
package player.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.media3.exoplayer.util.DebugTextViewHelper;

import analytics.EventTime;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import source.LoadData;
import source.LoadInfo;

/** The debug overlay: document size from a completed load's headers, and load errors shown until the next load. */
@RunWith(RobolectricTestRunner.class)
public class DebugInfoListenerTest {

    @Test
    public void loadErrorShownThenSizeFromContentRangeReplacesIt() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        DebugTextViewHelper helper = new DebugTextViewHelper(view);
        DebugInfoListener listener = new DebugInfoListener(helper);
        EventTime current = new EventTime(0, 0, 0);
        LoadData media = new LoadData(1, -1, null);

        // The last argument is false here. In the other test, true marks the load as canceled, and
        // then nothing is recorded.
        listener.onLoadError(current, media, new IOException("reset"), false);
        // The text is "load error: " followed by the exception's simple class name and its
        // message.
        assertEquals("load error: IOException: reset", view.getText().toString());

        Map<String, List<String>> headers = Collections.singletonMap("content-range",
                Collections.singletonList("bytes 0-99/1000"));
        listener.onLoadCompleted(current, new LoadInfo(1, null, headers, 0, 0, 100), media);
        assertEquals(1000, helper.j);
        assertNull(helper.g);
        // The completed load replaced the error text with the size line.
        assertEquals("size:1000", view.getText().toString());
    }

    @Test
    public void canceledLoadErrorRecordsNothing() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        DebugTextViewHelper helper = new DebugTextViewHelper(view);
        new DebugInfoListener(helper).onLoadError(new EventTime(0, 0, 0), new LoadData(1, -1, null),
                new IOException("x"), true);
        assertNull(helper.g);
    }
}
