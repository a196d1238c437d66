/*
 * Sleep-timer dialog that reads and drives the shared countdown held in StorageUtils.cache.
 * onSetupViews registers this dialog in the cache and wires the reset and preset buttons. Presets
 * use TimerClickListener with action 1 and reset uses action 0. onViewsReady formats the remaining
 * time and, depending on whether cache.timeline holds a running timer, shows either the preset
 * list or the running-timer row. onDismiss clears the registration before dismissing.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.f_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;

import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Pattern;

import app.callback3.ResetClickListener;
import j1.r0_2;
import app.timer.TimerBinding;
import app.discovery.PlaybackState2;
import app.discovery.StorageUtils;
import app.discovery.TimeFormats;
import logging.Logger;
import androidx.viewbinding.ViewBinding;

public class SleepTimerDialog extends BaseDialogFragment
{
    /**
     * Backing buffer for timeFormatter; both are passed together to r0_2.O and reused for each
     * formatting call instead of being reallocated.
     */
    public final StringBuilder timeBuilder = new StringBuilder();
    public final Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
    public TimerBinding binding;
    @Override
    public final ViewBinding createBinding(LayoutInflater i, ViewGroup c) {
        // Each required child is looked up in turn, and k is updated to the ID being checked
        // before each lookup. If a lookup fails, the log therefore names the first missing view.
        View v = i.inflate(R.layout.dialog_timer, c, false);
        int k = R.id.delay;
        MaterialButton delay = (MaterialButton) f_2.i(v, R.id.delay);
        if (delay != null) {
            k = R.id.list;
            LinearLayoutCompat list = (LinearLayoutCompat) f_2.i(v, R.id.list);
            if (list != null) {
                k = R.id.reset;
                MaterialButton reset = (MaterialButton) f_2.i(v, R.id.reset);
                if (reset != null) {
                    k = R.id.tick;
                    MaterialTextView tick = (MaterialTextView) f_2.i(v, R.id.tick);
                    if (tick != null) {
                        k = R.id.time1;
                        MaterialTextView time1 = (MaterialTextView) f_2.i(v, R.id.time1);
                        if (time1 != null) {
                            k = R.id.time2;
                            MaterialTextView time2 = (MaterialTextView) f_2.i(v, R.id.time2);
                            if (time2 != null) {
                                k = R.id.time3;
                                MaterialTextView time3 = (MaterialTextView) f_2.i(v, R.id.time3);
                                if (time3 != null) {
                                    k = R.id.time4;
                                    MaterialTextView time4 = (MaterialTextView) f_2.i(v, R.id.time4);
                                    if (time4 != null) {
                                        k = R.id.timer;
                                        LinearLayoutCompat timer = (LinearLayoutCompat) f_2.i(v, R.id.timer);
                                        if (timer != null) {
                                            return binding = new TimerBinding((LinearLayoutCompat) v, delay, list,
                                                    reset, tick, time1, time2, time3, time4, timer, 4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returns null; the method returns null instead of a partial
        // binding.
        Logger.error("Missing required view with ID: ".concat(v.getResources().getResourceName(k)));
        return null;
    }
    @Override
    public final void onSetupViews() {
        // The shared cache holds this dialog while it is open; onDismiss sets the field back to
        // null.
        StorageUtils.cache.periodUid = this;
        ((MaterialButton) binding.image).setOnClickListener(new ResetClickListener(4, this));
        ((MaterialButton) binding.remark).setOnClickListener(new TimerClickListener(this, 0));
        ((MaterialTextView) binding.tag1).setOnClickListener(new TimerClickListener(this, 1));
        ((MaterialTextView) binding.tag2).setOnClickListener(new TimerClickListener(this, 1));
        ((MaterialTextView) binding.tag3).setOnClickListener(new TimerClickListener(this, 1));
        ((MaterialTextView) binding.tags).setOnClickListener(new TimerClickListener(this, 1));
    }
    @Override
    public final void onViewsReady() {
        // The remaining time is read from the cache rather than from the timer itself, so it shows
        // whatever the countdown last stored.
        PlaybackState2 cache = StorageUtils.cache;
        long remainingMs = cache.remainingMs;
        TextView view = (MaterialTextView) binding.site;
        StringBuilder sb = this.timeBuilder;
        Formatter formatter = this.timeFormatter;
        Pattern pattern = TimeFormats.pattern;
        // If formatting throws, the label is set to an empty string instead of failing.
        String timeText = "";
        try {
            timeText = r0_2.O(sb, formatter, remainingMs);
        } catch (Exception e) {
            // fall back to empty
        }
        // In the next two lines, 8 is View.GONE and 0 is View.VISIBLE. With a running timer, name
        // is hidden and year is shown; with no timer, the reverse.
        view.setText(timeText);
        ((LinearLayoutCompat) binding.name).setVisibility(cache.timeline != null ? 8 : 0);
        ((LinearLayoutCompat) binding.year).setVisibility(cache.timeline == null ? 8 : 0);
    }
    public final void onDismiss() {
        // The registration is cleared before the dialog closes, so the cache never points at a
        // dismissed dialog.
        StorageUtils.cache.periodUid = null;
        dismiss();
    }
}
