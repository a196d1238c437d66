/*
 * Writes the current local time into a clock TextView, building a new formatter with the default
 * locale on every call.
 */
package app.discovery;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Shows the time of day ("HH:mm:ss") in a clock view. */
public final class ClockUpdater {

    private ClockUpdater() {
    }

    public static void a(TextView clock) {
        clock.setText(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
    }
}
