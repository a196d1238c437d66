/*
 * Bundles a root ViewGroup and nine child views of one inflated layout so callers reach them by
 * field. getRoot hands the root to the ViewBinding contract.
 */
package app.timer;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * The views of a layout with a root and nine child views, picked by {@code kind}: kind 3 is the
 * rect video card (image, name, remark, site, tag1, tag2, tag3, tags, year) and kind 4 the sleep
 * timer dialog (delay, list, reset, tick, time1 to time4, timer), each in the slots below in
 * that order.
 */
public final class TimerBinding implements ViewBinding {
    /**
     * Only stored here (3 or 4 by the javadoc); nothing in this class branches on it.
     */
    public final int kind;
    public final ViewGroup root;
    /**
     * For kind 4 the slot names do not match the views. image holds delay, name holds list, remark
     * reset, site tick, tag1 to tags hold time1 to time4, and year holds timer.
     */
    public final View image;
    public final View name;
    public final View remark;
    public final View site;
    public final View tag1;
    public final View tag2;
    public final View tag3;
    public final View tags;
    public final View year;

    public TimerBinding(ViewGroup root, View image, View name, View remark, View site, View tag1,
            View tag2, View tag3, View tags, View year, int kind) {
        this.kind = kind;
        this.root = root;
        this.image = image;
        this.name = name;
        this.remark = remark;
        this.site = site;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.tag3 = tag3;
        this.tags = tags;
        this.year = year;
    }

    @Override
    public View getRoot() {
        // Returns the root passed in, not one of the nine child views.
        return root;
    }
}
