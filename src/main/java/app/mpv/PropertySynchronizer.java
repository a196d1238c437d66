/*
 * One class fills several roles chosen by kind, each constructor storing different objects in the
 * same nine generic fields. Kind 8, built from the options, keeps mpv properties in step with
 * MpvOptions through syncProperties, which acts only once the header binding's flags report
 * initialized. Each call saves mpv's own values for names it is about to override, writes back
 * saved values for names no longer listed, writes every current option, then records the names it
 * applied for the next call. The other kinds hold views or components, and getRoot casts root
 * according to kind.
 */
package app.mpv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.media3.mpvplayer.nativebridge.MpvCommandDispatcher;

import app.core.MultiHolder;
import app.header.SocialHeaderBinding;
import app.layout.LayoutMetrics;
import app.mpv.tracks.PlaybackClock;
import app.mpv2.MpvFlags;
import app.options.OptionSetter;
import app.playback.PlaybackContext;
import app.player.PlaylistState;
import app.ui.binding.ComponentWrapper;
import app.ui.binding.MixedBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import x9.j2_2;
import x9.m0_2;
import x9.t0_2;
import x9.w0_2;

public final class PropertySynchronizer implements androidx.viewbinding.ViewBinding {
    /**
     * Tells which constructor made this instance and so what the generic fields hold; getRoot
     * switches on it.
     */
    public final int kind;
    public final Object root;
    /**
     * In kind 8, property name to the value mpv had before the first override; doubleValues does
     * the same for doubles.
     */
    public final Object stringValues;
    public final Object doubleValues;
    /**
     * In kind 8, the string names applied by the previous sync; appliedDoubles holds the double
     * names.
     */
    public final Object appliedStrings;
    public final Object appliedDoubles;
    public final Object binding;
    public Object extra;
    public Object options;

    /**
     * Only this constructor creates the maps and sets, so syncProperties works on kind-8 instances
     * alone; on other kinds its casts fail.
     */
    public PropertySynchronizer(MpvCommandDispatcher dispatcher, SocialHeaderBinding headerBinding, MpvOptions mpvOptions) {
        this.kind = 8;
        this.stringValues = new HashMap();
        this.doubleValues = new HashMap();
        this.appliedStrings = new HashSet();
        this.appliedDoubles = new HashSet();
        this.root = dispatcher;
        m0_2 listConstant = w0_2.h;
        this.extra = j2_2.k;
        this.options = mpvOptions;
        this.binding = headerBinding;
    }

    public PropertySynchronizer(ViewGroup group, View view, AppCompatImageView imageView, MaterialTextView titleView, FrameLayout layout, MaterialTextView textView1, MaterialTextView textView2, MaterialTextView textView3, MaterialTextView textView4, int kind) {
        this.kind = kind;
        this.root = group;
        this.stringValues = view;
        this.doubleValues = imageView;
        this.appliedStrings = titleView;
        this.appliedDoubles = textView1;
        this.binding = textView2;
        this.extra = textView3;
        this.options = textView4;
    }

    public PropertySynchronizer(FrameLayout rootLayout, MaterialCardView card, MaterialTextView titleView, AppCompatImageView iconView, FrameLayout container, ImageView imageView, MaterialTextView subtitleView, MaterialTextView labelView, FrameLayout layout) {
        this.kind = 4;
        this.root = rootLayout;
        this.stringValues = card;
        this.doubleValues = titleView;
        this.appliedStrings = iconView;
        this.appliedDoubles = container;
        this.binding = imageView;
        this.extra = subtitleView;
        this.options = labelView;
    }

    /**
     * Kind 1; note that options holds the playback context and appliedDoubles the layout metrics
     * here.
     */
    public PropertySynchronizer(PlaylistState playlistState, PlaybackClock trackHolder, ComponentWrapper wrapper, MultiHolder holder, PlaybackContext playbackContext, LayoutMetrics propertyAccess, OptionSetter mpvEngine, MixedBinding mpvPlayerBridge) {
        this.kind = 1;
        this.root = playlistState;
        this.stringValues = trackHolder;
        this.doubleValues = wrapper;
        this.appliedStrings = holder;
        this.options = playbackContext;
        this.appliedDoubles = propertyAccess;
        this.binding = mpvEngine;
        this.extra = mpvPlayerBridge;
    }

    /**
     * Catch-all constructor that stores each argument unchanged under the given kind.
     */
    public PropertySynchronizer(Object root, Object stringValues, Object doubleValues, Object appliedStrings, Object appliedDoubles, Object binding, Object extra, Object options, int kind) {
        this.kind = kind;
        this.root = root;
        this.stringValues = stringValues;
        this.doubleValues = doubleValues;
        this.appliedStrings = appliedStrings;
        this.appliedDoubles = appliedDoubles;
        this.binding = binding;
        this.extra = extra;
        this.options = options;
    }

    public void syncProperties() {
        // Before initialization nothing is read or written, and no original values are captured.
        if (((MpvFlags) ((SocialHeaderBinding) this.binding).flags).initialized) {
            var mpvOptions = (MpvOptions) this.options;
            HashMap doubleMap = (HashMap) this.doubleValues;
            HashMap stringMap = (HashMap) this.stringValues;
            HashSet doubleSet = (HashSet) this.appliedDoubles;
            HashSet stringSet = (HashSet) this.appliedStrings;
            var header = (SocialHeaderBinding) this.binding;
            // Name sets built from the current options; a name listed twice counts once.
            List stringOptions = mpvOptions.stringOptions;
            List doubleOptions = mpvOptions.doubleOptions;
            t0_2 sb = w0_2.j();
            for (var i : (List<StringPair>) stringOptions) {
                sb.c(i.name);
            }
            j2_2 sub = sb.g();
            var stringNames = new HashSet(sub);
            t0_2 sb2 = w0_2.j();
            for (var i : (List<StringDoublePair>) doubleOptions) {
                sb2.c(i.name);
            }
            j2_2 sub2 = sb2.g();
            var doubleNames = new HashSet(sub2);
            // Remember the original values of options before they are first overridden
            for (var i : (HashSet<String>) stringNames) {
                if (!stringSet.contains(i) && !stringMap.containsKey(i)) {
                    var value = ((ComponentWrapper) header.wrapper).getStringProperty(i);
                    // A property mpv returns as null is not saved, so dropping that name later
                    // restores nothing.
                    if (value != null) {
                        stringMap.put(i, value);
                    }
                }
            }
            for (var i : (HashSet<String>) doubleNames) {
                if (!doubleSet.contains(i) && !doubleMap.containsKey(i)) {
                    var dbl = ((ComponentWrapper) header.wrapper).getDoubleProperty(i);
                    if (dbl != null) {
                        doubleMap.put(i, dbl);
                    }
                }
            }
            // Restore the original values of options that are no longer set
            x9.a_2 stringIterator = w0_2.l(stringSet).listIterator(0);
            while (stringIterator.hasNext()) {
                var i = (String) stringIterator.next();
                if (!stringNames.contains(i)) {
                    // Removing the entry lets the value be captured afresh if the name is listed
                    // again later.
                    var value = (String) stringMap.remove(i);
                    if (value != null) {
                        ((ComponentWrapper) header.wrapper).setStringOption(i, value);
                    }
                }
            }
            x9.a_2 doubleIterator = w0_2.l(doubleSet).listIterator(0);
            while (doubleIterator.hasNext()) {
                var i = (String) doubleIterator.next();
                if (!doubleNames.contains(i)) {
                    var dbl = (Double) doubleMap.remove(i);
                    if (dbl != null) {
                        header.setDoubleOption(i, dbl);
                    }
                }
            }
            Objects.requireNonNull(header);
            // Every listed option is written on each call, changed or not, in list order, so a
            // name listed twice is written twice with the later value last.
            for (var op : (Iterable<StringPair>) mpvOptions.stringOptions) {
                ((ComponentWrapper) header.wrapper).setStringOption(op.name, op.value);
            }
            for (var op : (List<StringDoublePair>) doubleOptions) {
                header.setDoubleOption(op.name, op.value);
            }
            // Replacing the applied sets is what lets the next call tell which names were dropped.
            stringSet.clear();
            stringSet.addAll(stringNames);
            doubleSet.clear();
            doubleSet.addAll(doubleNames);
        }
    }

    @Override
    public View getRoot() {
        // Kinds 2 and 5 give a LinearLayout, 3 a MaterialCardView, 4 a FrameLayout, and 6 and
        // every other kind a LinearLayoutCompat cast.
        switch (kind) {
            case 2: {
                return (LinearLayout) root;
            }
            case 3: {
                return (MaterialCardView) root;
            }
            case 4: {
                return (FrameLayout) root;
            }
            case 5: {
                return (LinearLayout) root;
            }
            case 6: {
                return (LinearLayoutCompat) root;
            }
        }
        return (LinearLayoutCompat) root;
    }

}
