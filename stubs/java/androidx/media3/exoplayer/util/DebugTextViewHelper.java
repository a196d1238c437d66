/* Stand-in for Media3's DebugTextViewHelper as the app extends it: only the members the app calls. */
package androidx.media3.exoplayer.util;

import android.widget.TextView;

import analytics.EventTime;

import java.util.List;
import java.util.Map;

/** Shows the playing item's size and its latest load and codec errors in a TextView. */
public class DebugTextViewHelper {
    private final TextView textView;
    /** The latest load error, or null. */
    public String g;
    /** The latest audio error, or null. */
    public String h;
    /** The latest video error, or null. */
    public String i;
    /** The size of the playing document in bytes, or -1 when unknown. */
    public long j = -1;

    public DebugTextViewHelper(TextView textView) {
        this.textView = textView;
    }

    /** An error as one line: its class and message. */
    public static String f(Exception error) {
        return error.getClass().getSimpleName() + ": " + error.getMessage();
    }

    /** Whether the event is about the item that is playing. */
    public static boolean s(EventTime eventTime) {
        return eventTime.windowIndex == eventTime.currentWindowIndex;
    }

    /** The first value of the header named name (any case) in headers, or null. */
    public static String o(String name, Map headers) {
        for (Object entry : headers.entrySet()) {
            Map.Entry header = (Map.Entry) entry;
            if (header.getKey() instanceof String && name.equalsIgnoreCase((String) header.getKey())) {
                List values = (List) header.getValue();
                return values == null || values.isEmpty() ? null : (String) values.get(0);
            }
        }
        return null;
    }

    /** A layout change of the view shows the text again. */
    public void e(android.view.View view) {
        u();
    }

    /** Shows the current size and errors in the TextView. */
    public void u() {
        StringBuilder text = new StringBuilder();
        if (j != -1) {
            text.append("size:").append(j);
        }
        appendLine(text, "load", g);
        appendLine(text, "audio", h);
        appendLine(text, "video", i);
        textView.setText(text);
    }

    private static void appendLine(StringBuilder text, String label, String error) {
        if (error != null) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(label).append(" error: ").append(error);
        }
    }
}
