/*
 * Counts down a sleep time in one-second ticks, keeping a PlaybackState2 and an open
 * SleepTimerDialog up to date. Each tick stores the remaining milliseconds in the state and writes
 * formatted time to the dialog's text view. At the end the dialog is dismissed, a STOP action is
 * sent to PlaybackService if it is running, and the state is reset. The state's periodUid field is
 * read as the dialog and its timeline field as the running timer, so both must hold those types or
 * null.
 */
package app.discovery;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.service.PlaybackService;

import app.dialog.SleepTimerDialog;

import j1.r0_2;

import java.util.Formatter;
import java.util.regex.Pattern;

import playback.Actions;

public final class PlaybackCountdownTimer extends CountDownTimer {
    public final PlaybackState2 state;

    public PlaybackCountdownTimer(PlaybackState2 playbackState2, long millisInFuture) {
        // The interval is fixed at 1000 ms, whatever the total length passed in.
        super(millisInFuture, 1000L);
        this.state = playbackState2;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        PlaybackState2 playbackState2 = this.state;
        SleepTimerDialog sleepTimerDialog = (SleepTimerDialog) playbackState2.periodUid;
        if (sleepTimerDialog != null) {
            sleepTimerDialog.onDismiss();
        }
        if (PlaybackService.running) {
            Intent intent = new Intent(App.instance, PlaybackService.class);
            intent.setAction(Actions.STOP);
            App.instance.startService(intent);
        }
        // Resets the time to zero and drops the timer reference, so the state no longer points at
        // this finished timer.
        playbackState2.remainingMs = 0L;
        CountDownTimer countDownTimer = (CountDownTimer) playbackState2.timeline;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        playbackState2.timeline = null;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        PlaybackState2 playbackState2 = this.state;
        playbackState2.remainingMs = millisUntilFinished;
        SleepTimerDialog sleepTimerDialog = (SleepTimerDialog) playbackState2.periodUid;
        if (sleepTimerDialog != null) {
            TextView timeView = (MaterialTextView) sleepTimerDialog.binding.site;
            StringBuilder formatBuilder = sleepTimerDialog.timeBuilder;
            Formatter formatter = sleepTimerDialog.timeFormatter;
            Pattern pattern = TimeFormats.pattern;
            // Starts empty so that, if formatting throws, the view is cleared instead of the
            // exception leaving the tick callback.
            String text = "";
            try {
                text = r0_2.O(formatBuilder, formatter, millisUntilFinished);
            } catch (Exception e) {
            }
            timeView.setText(text);
        }
    }
}
