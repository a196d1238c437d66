/*
 * Click handler for the sleep-timer dialog. Action 0 zeroes the remaining time, cancels any
 * running countdown and clears it from the shared cache. Any other action starts a new countdown
 * for the number of minutes stored in the clicked view's tag. Both paths then close the dialog
 * through onDismiss, which also clears its cache registration.
 */
package app.dialog;

import android.os.CountDownTimer;
import android.view.View;

import java.util.concurrent.TimeUnit;

import app.discovery.PlaybackCountdownTimer;
import app.discovery.PlaybackState2;
import app.discovery.StorageUtils;

public final class TimerClickListener implements View.OnClickListener
{
    public final int action; // 0: reset timer, otherwise: start timer
    public final SleepTimerDialog owner;

    public TimerClickListener(SleepTimerDialog dialog, int operationId)
    {
        this.action = operationId;
        this.owner = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        switch (this.action)
        {
            case 0: // Reset/cancel active timer
                SleepTimerDialog dialog = this.owner;
                PlaybackState2 ref = StorageUtils.cache;
                ref.remainingMs = 0L;
                if ((CountDownTimer) ref.timeline != null)
                    ((CountDownTimer) ref.timeline).cancel();
                // With timeline null, the next onViewsReady shows the preset list instead of the
                // running-timer row.
                ref.timeline = null;
                dialog.onDismiss();
                break;
            default: // Start timer with the duration in minutes held by the view's tag
                dialog = this.owner;
                // The tag must be a decimal integer string. A tag of "15" becomes 900000 ms; a
                // null or non-numeric tag throws.
                int durationMin = Integer.parseInt(v.getTag().toString());
                ref = StorageUtils.cache;
                long msDuration = TimeUnit.MINUTES.toMillis(durationMin);
                // start() returns the timer itself, and it is stored so that a later reset can
                // cancel it.
                ref.timeline = new PlaybackCountdownTimer(ref, msDuration).start();
                dialog.onDismiss();
                break;
        }
    }
}
