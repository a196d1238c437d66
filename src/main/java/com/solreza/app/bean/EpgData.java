/*
 * Holds one guide entry's title and its start and end as epoch milliseconds. It answers time
 * questions against the system clock on every call, so the same entry gives different results as
 * time passes.
 */
package com.solreza.app.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One guide entry of a channel: its title and its start and end times. */
public class EpgData {

    private String title;
    /** Start and end in epoch milliseconds. */
    private long startTime;
    private long endTime;
    private boolean selected;

    public EpgData(String title, long startTime, long endTime) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** Whether the entry has not started yet. */
    public boolean isFuture() {
        // Strictly later, so an entry starting exactly now counts as running and not as future.
        return startTime > System.currentTimeMillis();
    }

    /** Whether the entry runs now. */
    public boolean isInRange() {
        long now = System.currentTimeMillis();
        // The range is half-open. With start 20:00 and end 21:00, at exactly 21:00 this entry is
        // no longer running and an entry starting at 21:00 is.
        return now >= startTime && now < endTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The entry's times as "HH:mm ~ HH:mm", in the device's time zone. */
    public String format() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. An
        // entry from 23:30 to 00:30 prints "23:30 ~ 00:30", with no day shown.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(new Date(startTime)) + " ~ " + format.format(new Date(endTime));
    }
}
