/*
 * Holds one of five field layouts, each set by its own constructor and recorded in viewType as 0
 * to 4. Four layouts carry card or row widgets, and one carries playback objects such as the mpv
 * client, command dispatcher and clock. Every field is typed Object, so a caller must know the
 * viewType and cast each field to the type its constructor stored. getRoot does that cast for
 * rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.media3.mpvplayer.nativebridge.MpvClient;
import androidx.media3.mpvplayer.nativebridge.MpvCommandDispatcher;

import app.audio.BufferingMonitor;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.core.MultiHolder;

import app.pager.RangePagerAdapter;

import app.mpv.PlaybackCommands;
import app.mpv.PropertySynchronizer;

import settings.Settings;

import app.mpv.tracks.PlaybackClock;

import app.holder.WrapperHolder;

public final class MultiCardBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Each constructor sets a fixed code, 0 to 4, one per constructor, and getRoot switches on it.
     */
    public final int viewType;

    /**
     * Declared Object because its content differs per constructor: it holds a LinearLayoutCompat,
     * a MaterialCardView or an MpvClient, and the other eight fields vary in the same way.
     */
    public final Object rootView;

    public final Object headerView;

    public final Object iconView;

    public final Object titleText;

    public final Object subtitleText;

    public final Object detailText;

    public final Object actionText;

    public final Object badgeText;

    public final Object extraText;

    /**
     * viewType 4: the fields hold playback objects instead of views. rootView holds the client,
     * headerView the dispatcher, iconView the clock, titleText the synchronizer, subtitleText the
     * buffering monitor, detailText the pager adapter, extraText the holder and badgeText the
     * commands.
     */
    public MultiCardBinding(
            @NonNull MpvClient client,
            @NonNull MpvCommandDispatcher dispatcher,
            @NonNull PlaybackClock clock,
            @NonNull PropertySynchronizer synchronizer,
            @NonNull BufferingMonitor bufferingMonitor,
            @NonNull RangePagerAdapter pagerAdapter,
            @NonNull MultiHolder holder,
            @NonNull Settings settings,
            @NonNull PlaybackCommands commands) {
        this.viewType = 4;
        this.rootView = client;
        this.headerView = dispatcher;
        this.iconView = clock;
        this.titleText = synchronizer;
        this.subtitleText = bufferingMonitor;
        this.detailText = pagerAdapter;
        this.extraText = holder;
        // actionText is the only field built here rather than passed in: a new WrapperHolder
        // around settings with code 7.
        this.actionText = new WrapperHolder(settings, 7);
        this.badgeText = commands;
    }

    @Override
    public View getRoot() {
        // Case 1 casts to MaterialCardView, while cases 0 and 2 and the default cast to
        // LinearLayoutCompat; viewType 3 reaches the default branch.
        switch (this.viewType) {
            case 0:
                return (LinearLayoutCompat) this.rootView;
            case 1:
                return (MaterialCardView) this.rootView;
            case 2:
                return (LinearLayoutCompat) this.rootView;
            default:
                return (LinearLayoutCompat) this.rootView;
        }
    }

    /**
     * viewType 3: a layout of chips and chip groups, where detailText holds a SliderRowBinding
     * rather than a view and must be cast to that binding type.
     */
    public MultiCardBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull Chip iconView,
            @NonNull ChipGroup titleText,
            @NonNull Chip subtitleText,
            @NonNull SliderRowBinding detailText,
            @NonNull LinearLayoutCompat headerView,
            @NonNull Chip extraText,
            @NonNull ChipGroup actionText,
            @NonNull LinearLayoutCompat badgeText) {
        this.viewType = 3;
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.headerView = headerView;
        this.extraText = extraText;
        this.actionText = actionText;
        this.badgeText = badgeText;
    }

    /**
     * viewType 0: a LinearLayoutCompat root with an ImageView in iconView, MaterialTextViews in
     * four text fields and ShapeableImageViews in actionText and badgeText.
     */
    public MultiCardBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat headerView,
            @NonNull ImageView iconView,
            @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText,
            @NonNull MaterialTextView detailText,
            @NonNull ShapeableImageView actionText,
            @NonNull ShapeableImageView badgeText,
            @NonNull MaterialTextView extraText) {
        this.viewType = 0;
        this.rootView = rootView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.actionText = actionText;
        this.badgeText = badgeText;
        this.extraText = extraText;
    }

    /**
     * viewType 2: the arguments alternate LinearLayoutCompat and MaterialTextView in an order that
     * differs from the fields, so two same-typed arguments swapped at a call site still compile.
     */
    public MultiCardBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat headerView,
            @NonNull MaterialTextView titleText,
            @NonNull LinearLayoutCompat iconView,
            @NonNull MaterialTextView subtitleText,
            @NonNull LinearLayoutCompat actionText,
            @NonNull MaterialTextView detailText,
            @NonNull LinearLayoutCompat badgeText,
            @NonNull MaterialTextView extraText) {
        this.viewType = 2;
        this.rootView = rootView;
        this.headerView = headerView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.detailText = detailText;
        this.badgeText = badgeText;
        this.extraText = extraText;
    }

    /**
     * viewType 1: a MaterialCardView root with an AppCompatImageView in headerView, a LinearLayout
     * in iconView and MaterialTextViews in the six text-named fields.
     */
    public MultiCardBinding(
            @NonNull MaterialCardView rootView,
            @NonNull AppCompatImageView headerView,
            @NonNull LinearLayout iconView,
            @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText,
            @NonNull FrameLayout pills,
            @NonNull MaterialTextView detailText,
            @NonNull MaterialTextView extraText,
            @NonNull MaterialTextView actionText,
            @NonNull MaterialTextView badgeText) {
        this.viewType = 1;
        this.rootView = rootView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.extraText = extraText;
        this.actionText = actionText;
        this.badgeText = badgeText;
    }

}
