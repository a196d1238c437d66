/* Stand-in for Material Components' BaseProgressIndicator: only the members the app calls. */
package progress;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that, once shown, stays up for at least minShowDuration before it
 * may hide.
 */
public class ProgressIndicator extends ProgressBar {

    /** Shows the indicator and notes when. */
    public final Runnable showTask = () -> {
        setVisibility(View.VISIBLE);
        shownAt = SystemClock.uptimeMillis();
    };

    public final HideRunnable hideTask = new HideRunnable(this);

    /** Uptime at which the indicator was last shown, or -1. */
    public long shownAt = -1L;

    /** The shortest time, in ms, the indicator stays up once shown. */
    public long minShowDuration = 500L;

    public ProgressIndicator(Context context) {
        this(context, null);
    }

    public ProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
