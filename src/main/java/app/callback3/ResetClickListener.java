/*
 * Routes a click by kind. Only kind 4 acts: it clears the shared countdown state held in
 * StorageUtils.cache, then, in the clicked view's window, shows the duration list and hides the
 * countdown row. Every other kind does nothing.
 */
package app.callback3;

import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;

import app.discovery.PlaybackState2;
import app.discovery.StorageUtils;
import com.solreza.app.R;

/**
 * A click listener whose job is picked by {@code kind}. Kind 4 is the sleep timer's delay button:
 * it stops the running countdown and shows the durations again, so that a new one is picked.
 */
public final class ResetClickListener implements OnClickListener {
    /** Which job the click does; 4 for the sleep timer's delay button. */
    public final int kind;
    /** What the listener works on; for kind 4, the SleepTimerDialog. */
    public final Object owner;

    public ResetClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Every other kind falls through and the click has no effect.
        if (kind == 4) {
            // The running countdown is cancelled first, so that the one picked next is the only one.
            PlaybackState2 state = StorageUtils.cache;
            // No countdown may be running yet, so cancel is called only on a present timeline,
            // which must be a CountDownTimer.
            if (state.timeline != null) {
                ((CountDownTimer) state.timeline).cancel();
            }
            // The reference and the remaining time are cleared even when nothing was running, so
            // later readers of the shared state see no countdown.
            state.timeline = null;
            state.remainingMs = 0L;
            // The durations (list) and the countdown row (timer) are found from the button's own
            // view tree, which is the dialog's.
            View root = view.getRootView();
            // The list and timer views must exist in this root; findViewById returning null would
            // throw here.
            root.findViewById(R.id.list).setVisibility(View.VISIBLE);
            root.findViewById(R.id.timer).setVisibility(View.GONE);
        }
    }
}
