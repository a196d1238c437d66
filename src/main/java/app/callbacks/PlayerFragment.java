/*
 * Builds a control bar in code and keeps it in step with a MediaPlayer. setPlayer moves the one
 * PlayerControlListener between players and calls updateAll, whose methods read the player's
 * commands, repeat mode, shuffle, position, duration, speed and tracks into the views.
 * updateProgress reposts itself every second while playback advances. Button clicks, scrub
 * callbacks and popup dismissals all reach that one listener. The speed list opens in its own
 * popup; other lists share the settings window, whose adapter is swapped for each menu. An
 * OverflowAnimator fades the view after 3000 ms without touches.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solreza.app.R;

import j1.AppConstants;

import media.MediaPlayer;
import media.PlaybackParameters;

import recycler.BaseViewHolder;
import recycler.ItemAdapter;

/**
 * The player's control view: a bar of buttons (previous, rewind, play/pause, fast forward, next,
 * repeat, shuffle, speed, settings, audio and subtitle tracks), the position, the time bar and the
 * duration; the popup windows for the speed list and the settings (options and tracks) lists. It
 * follows its player's events through a {@link PlayerControlListener} and hides itself after a
 * while without touches.
 */
public class PlayerFragment extends FrameLayout {
    /** The speeds the speed list offers. */
    public static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};

    /**
     * Field initialisers run before the constructor body, so this already exists when button()
     * attaches it to each view.
     */
    public final PlayerControlListener listener = new PlayerControlListener(this);
    public final TextView playPauseButton;
    public final TextView previousButton;
    public final TextView nextButton;
    public final TextView rewindButton;
    public final TextView fastForwardButton;
    public final TextView repeatButton;
    public final TextView shuffleButton;
    public final TextView speedButton;
    public final TextView settingsButton;
    /** Opens the audio track list. */
    public final TextView audioToggle;
    public final TextView positionView;
    public final TextView durationView;
    /** The time bar; dragging it tells the scrub listeners. */
    public final SeekBar timeBar;
    /**
     * The control listener is added in the constructor. Listeners are called in list order on
     * every drag event.
     */
    public final List<TimeBarScrubListener> scrubListeners = new ArrayList<>();
    public final StringBuilder formatBuilder = new StringBuilder();
    /**
     * The Formatter writes into formatBuilder, so both are passed together to formatTime and
     * reused across calls.
     */
    public final Formatter formatter = new Formatter(formatBuilder);
    /** Hides the controls a while after the last touch. */
    public final OverflowAnimator fader;
    /** Whether the user drags the time bar now. */
    public boolean scrubbing;
    /** Whether the player seeks while the time bar is dragged, not only when it is let go. */
    public boolean scrubbingEnabled;
    /** ExoPlayer's scrubbing-mode switch, where the player offers one. */
    public final Method exoScrubMethod = scrubMethod("androidx.media3.exoplayer.ExoPlayer");
    /**
     * Looked up the same way as exoScrubMethod, and null under the same conditions, which makes
     * isCompositionPlayer false.
     */
    public final Method compositionScrubMethod = scrubMethod("androidx.media3.transformer.CompositionPlayer");
    /** Whether a player held back from playing shows the play button. */
    public boolean restartOnEnd = true;
    /** The repeat modes the repeat button steps through besides off: bit 1 one, bit 2 all. */
    public int repeatMode = 3;
    /** Whether closing a menu starts the auto-hide again. */
    public boolean dismissRequested = true;
    public final SpeedAdapter speedMenu;
    public final ItemAdapter settingsMenu;
    /** The audio track list. */
    public final ItemAdapter overflowMenu;
    /** The subtitle track list. */
    public final TrackSelectionAdapter trackMenu;
    /**
     * A single instance, so removeCallbacks in updateProgress finds the pending post.
     */
    private final Runnable progressUpdate = this::updateProgress;

    /** The player the controls act on, or null. */
    public MediaPlayer player;
    /** Whether the player is shown full screen. */
    public boolean expanded;
    public ImageView trackButton;
    public Drawable subtitleOnDrawable;
    public Drawable subtitleOffDrawable;
    public String subtitleOnDescription;
    public String subtitleOffDescription;
    /** The view the settings lists drop down from. */
    public View anchorView;
    /** Shows the list that showSettingsWindow gives it. */
    public final RecyclerView settingsView;
    public final PopupWindow settingsWindow;
    public final PopupWindow speedPopup;
    /** The settings window's distance from the controls' edges, in pixels. */
    public final int popupMargin;
    public final SettingsAdapter settingsAdapter;
    public ItemAdapter optionAdapter;
    public TrackSelectionAdapter trackAdapter;
    /** Names the tracks in the track lists. */
    public final ComponentHolder trackNames;

    public PlayerFragment(Context context) {
        super(context);
        this.settingsView = new RecyclerView(context);
        // Both popups are focusable and wrap their list's size. refreshPopup can later cap this
        // window's size.
        this.settingsWindow = new PopupWindow(this.settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.speedPopup = new PopupWindow(new RecyclerView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        String[] mainTexts = {"倍速", "音轨"};
        // Each subtext starts null, so a row shows only its name until updatePlaybackSpeed fills
        // index 0 with the speed.
        this.settingsAdapter = new SettingsAdapter(mainTexts, new String[mainTexts.length]);
        // Kind 0 is used for the audio list and kind 1, below, for the subtitle list, matching how
        // updateTrackLists splits tracks.
        this.trackAdapter = new TrackSelectionAdapter(this, 0);
        this.trackNames = new ComponentHolder(context.getResources());
        // By default the settings lists drop down from the control view itself.
        this.anchorView = this;
        this.settingsView.setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) this.speedPopup.getContentView()).setLayoutManager(new LinearLayoutManager(context));
        String[] speedLabels = new String[SPEEDS.length];
        // Labels come from float-to-string, so 0.5f gives "0.5x", 1f gives "1.0x" and 2f gives
        // "2.0x".
        for (int i = 0; i < SPEEDS.length; i++) speedLabels[i] = SPEEDS[i] + "x";
        this.speedMenu = new SpeedAdapter(this, speedLabels, SPEEDS);
        // Index 2 is 1f, so normal speed is checked before any player reports its speed.
        this.speedMenu.selectedIndex = 2;
        // These aliases point at the same adapters: optionAdapter and the speed menu, settingsMenu
        // and the settings adapter, overflowMenu and the audio track adapter.
        this.optionAdapter = this.speedMenu;
        this.settingsMenu = this.settingsAdapter;
        this.overflowMenu = this.trackAdapter;
        this.trackMenu = new TrackSelectionAdapter(this, 1);
        LinearLayout bar = new LinearLayout(context);
        this.previousButton = button(bar, "上一集");
        this.rewindButton = button(bar, "快退");
        this.playPauseButton = button(bar, "播放");
        this.fastForwardButton = button(bar, "快进");
        this.nextButton = button(bar, "下一集");
        this.repeatButton = button(bar, "循环");
        this.shuffleButton = button(bar, "随机");
        this.speedButton = button(bar, "1.0x");
        this.settingsButton = button(bar, "设置");
        this.audioToggle = button(bar, "音轨");
        this.positionView = button(bar, "00:00");
        this.timeBar = new SeekBar(context);
        // Width 0 with weight 1 gives the time bar all the width the fixed-size buttons leave.
        bar.addView(this.timeBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        this.durationView = button(bar, "00:00");
        this.trackButton = new ImageView(context);
        this.trackButton.setContentDescription("字幕");
        // No drawable is set here, so the subtitle button shows nothing until one is assigned.
        this.trackButton.setOnClickListener(this.listener);
        bar.addView(this.trackButton);
        addView(bar);
        this.scrubListeners.add(this.listener);
        this.timeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags notify listeners. The setProgress calls in updateProgress pass
                // fromUser false, so they do not loop back as scrubs.
                if (fromUser) for (TimeBarScrubListener l : scrubListeners) l.onProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                for (TimeBarScrubListener l : scrubListeners) l.onScrubStart(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Every stop is reported with the second argument false.
                for (TimeBarScrubListener l : scrubListeners) l.onScrubStop(seekBar.getProgress(), false);
            }
        });
        this.speedPopup.setOnDismissListener(this.listener);
        // Dismissing either popup reaches the same listener.
        this.settingsWindow.setOnDismissListener(this.listener);
        // The bar serves as both the fading panel and the sliding row. Title, actions and footer
        // are null, so OverflowTask kind 1 finds nothing to toggle.
        this.fader = new OverflowAnimator(this, bar, null, null, null, bar, 3000L);
        // 2 dp in pixels, truncated; at density 3 this is 6.
        this.popupMargin = (int) (2 * context.getResources().getDisplayMetrics().density);
        // Kind 0 selects the layout listener's behaviour for this view.
        addOnLayoutChangeListener(new LayoutChangeListener(this, 0));
    }

    /** Sizes the settings window to its list, within the controls less the margin on each side. */
    public void refreshPopup() {
        // An unspecified measure gives the list's natural size.
        this.settingsView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Each side is capped at the control size less both margins. For example, a list 1200 px
        // wide in a 1080 px view with a 6 px margin gets 1068.
        this.settingsWindow.setWidth(Math.min(this.settingsView.getMeasuredWidth(), getWidth() - this.popupMargin * 2));
        this.settingsWindow.setHeight(Math.min(this.settingsView.getMeasuredHeight(), getHeight() - this.popupMargin * 2));
    }

    private TextView button(LinearLayout bar, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // The padding is in raw pixels, not dp.
        view.setPadding(12, 12, 12, 12);
        view.setOnClickListener(this.listener);
        bar.addView(view);
        return view;
    }

    private static Method scrubMethod(String className) {
        try {
            // Looks up a public method taking one boolean. A missing class or method yields null
            // instead of an exception.
            return Class.forName(className).getMethod("setScrubbingModeEnabled", boolean.class);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Lets the controls act on this player and follow its events; null detaches them. */
    public void setPlayer(g1.o1_2 newPlayer) {
        // Passing the same player again does nothing, so the listener is never added twice.
        if (this.player == newPlayer) return;
        // The old player loses the listener first, so its events stop driving these views.
        if (this.player != null) this.player.removeListener(this.listener);
        this.player = newPlayer;
        if (newPlayer != null) newPlayer.addListener(this.listener);
        // Runs even for null, so every control disables and stops reflecting the old player.
        updateAll();
    }

    public void updateAll() {
        updatePlayPause();
        updateNavigation();
        updateRepeat();
        updateShuffle();
        updateTimeline();
        updatePlaybackSpeed();
    }

    public boolean isExoPlayer(MediaPlayer mediaPlayer) {
        // isInstance is false for null, and a null method makes the check false without touching
        // it.
        return exoScrubMethod != null && exoScrubMethod.getDeclaringClass().isInstance(mediaPlayer);
    }

    public boolean isCompositionPlayer(MediaPlayer mediaPlayer) {
        return compositionScrubMethod != null && compositionScrubMethod.getDeclaringClass().isInstance(mediaPlayer);
    }

    /** Whether a move of the time bar seeks the player at once. */
    public boolean shouldUpdateProgress(MediaPlayer mediaPlayer) {
        // Seeking while dragging needs both a player and scrubbingEnabled; otherwise only the
        // release seeks.
        return mediaPlayer != null && this.scrubbingEnabled;
    }

    /** Seeks the player to the time bar's position (command 5), then shows the new position. */
    public static void updateTimeDisplay(PlayerFragment playerFragment, MediaPlayer mediaPlayer, long positionMs) {
        // Without command 5 the player is not moved, but the display is still refreshed from the
        // player.
        if (mediaPlayer.isCommandAvailable(5)) {
            mediaPlayer.setSeekPosition(positionMs);
        }
        playerFragment.updateProgress();
    }

    public void updatePlayPause() {
        updateProgress();
        // AppConstants decides from the player and restartOnEnd whether the button reads "播放" or
        // "暂停".
        boolean showPlay = AppConstants.shouldShowPlayButton(this.player, this.restartOnEnd);
        this.playPauseButton.setText(showPlay ? "播放" : "暂停");
    }

    public void updateNavigation() {
        MediaPlayer p = this.player;
        // A null player disables every navigation control. Each control otherwise follows its own
        // command number.
        this.previousButton.setEnabled(p != null && p.isCommandAvailable(7));
        this.nextButton.setEnabled(p != null && p.isCommandAvailable(9));
        this.rewindButton.setEnabled(p != null && p.isCommandAvailable(11));
        this.fastForwardButton.setEnabled(p != null && p.isCommandAvailable(12));
        this.timeBar.setEnabled(p != null && p.isCommandAvailable(5));
    }

    public void updateRepeat() {
        MediaPlayer p = this.player;
        int mode = p == null ? 0 : p.getRepeatMode();
        // Mode 1 shows "单集循环", mode 2 "全部循环", and anything else, including no player, shows "循环".
        this.repeatButton.setText(mode == 1 ? "单集循环" : mode == 2 ? "全部循环" : "循环");
        // The button is disabled when the player does not offer command 15.
        this.repeatButton.setEnabled(p != null && p.isCommandAvailable(15));
    }

    public void updateShuffle() {
        MediaPlayer p = this.player;
        this.shuffleButton.setEnabled(p != null && p.isCommandAvailable(14));
        // A null player shows the button unselected as well as disabled.
        this.shuffleButton.setSelected(p != null && p.getShuffleModeEnabled());
    }

    public void updateTimeline() {
        updateProgress();
    }

    /** Shows the position and the duration and, while the player plays, looks again a second later. */
    public void updateProgress() {
        // The pending tick is removed first, so at most one one-second loop runs at a time.
        removeCallbacks(this.progressUpdate);
        MediaPlayer p = this.player;
        if (p == null) return;
        // A negative duration is clamped to 0, so the display reads zero and the bar's max is 0.
        long duration = Math.max(0L, p.getDuration());
        this.durationView.setText(AppConstants.formatTime(this.formatBuilder, this.formatter, duration));
        // The SeekBar works in int milliseconds, so the cast holds up to Integer.MAX_VALUE ms.
        this.timeBar.setMax((int) duration);
        long position = p.getCurrentPosition();
        // While scrubbing, the thumb and position text stay where the user's drag put them.
        if (!this.scrubbing) {
            this.positionView.setText(AppConstants.formatTime(this.formatBuilder, this.formatter, position));
            this.timeBar.setProgress((int) position);
        }
        int state = p.getPlaybackState();
        // The next tick is posted only when playWhenReady is set and the state is neither 1 nor 4;
        // otherwise the loop stops until another update call.
        if (p.getPlayWhenReady() && state != 1 && state != 4) {
            postDelayed(this.progressUpdate, 1000L);
        }
    }

    /** Shows the duration, and the speed, which comes with the same event (12, the parameters). */
    public void updateDuration() {
        updateProgress();
        updatePlaybackSpeed();
    }

    /** Fills the track lists (event 2: the tracks changed) and checks the speed the player plays at in the speed list. */
    public void updatePlaybackSpeed() {
        // Track lists refresh first, even when there is no player.
        updateTrackLists();
        MediaPlayer p = this.player;
        if (p == null) return;
        float speed = p.getPlaybackParameters().speed;
        int closest = 0;
        // Picks the nearest listed speed, with ties keeping the earlier index. For example, 1.1 is
        // 0.1 from 1f and 0.15 from 1.25f, so index 2 is chosen. At 0.625, 0.5f and 0.75f tie, so
        // index 0 is kept.
        for (int i = 0; i < SPEEDS.length; i++) {
            if (Math.abs(SPEEDS[i] - speed) < Math.abs(SPEEDS[closest] - speed)) closest = i;
        }
        this.speedMenu.selectedIndex = closest;
        // The button shows the exact speed, such as "1.1x", even when the list checks the nearest
        // entry.
        this.speedButton.setText(speed + "x");
        this.settingsAdapter.subTexts[0] = speed + "x";
    }

    /** Lists the player's audio tracks in the audio list and its subtitles in the subtitle list. */
    public void updateTrackLists() {
        List<TrackOption> audio = new ArrayList<>();
        List<TrackOption> text = new ArrayList<>();
        // Players of any other type leave both lists empty.
        if (this.player instanceof g1.o1_2) {
            for (media.TrackGroup group : ((g1.o1_2) this.player).getCurrentTracks().trackGroups) {
                // Each option refers back to its group and that group's selection flags.
                TrackOption.Group options = new TrackOption.Group(group, group.selected);
                for (int i = 0; i < group.length; i++) {
                    TrackOption option = new TrackOption(options, i, this.trackNames.getTrackLabel(group.getFormat(i)));
                    // Type 1 tracks go to the audio list and type 3 tracks to the subtitle list;
                    // other types are left out.
                    if (group.descriptor.type == 1) {
                        audio.add(option);
                    } else if (group.descriptor.type == 3) {
                        text.add(option);
                    }
                }
            }
        }
        // Both adapters get new lists on every call, which are empty when there are no tracks.
        this.trackAdapter.setTracks(x9.w0_2.l(audio));
        this.trackMenu.setTracks(x9.w0_2.l(text));
    }

    /** Opens a menu under its button: the speed list in its own popup, the others in the settings window. */
    public void showMenu(ItemAdapter menu, View anchor) {
        if (menu == this.speedMenu) {
            ((RecyclerView) this.speedPopup.getContentView()).setAdapter(menu);
            // Dismissing first lets a second open re-anchor the popup instead of leaving it where
            // it was.
            this.speedPopup.dismiss();
            this.speedPopup.showAsDropDown(anchor);
        } else {
            showSettingsWindow(menu, anchor);
        }
    }

    /**
     * Sets the playback speed when the player allows speed changes (command 13), keeping the pitch.
     */
    public static void applySpeed(PlayerFragment playerFragment, float speed) {
        MediaPlayer mediaPlayer = playerFragment.player;
        // Without a player or command 13 the call does nothing, and the speed list stays
        // unchanged.
        if (mediaPlayer == null || !mediaPlayer.isCommandAvailable(13)) {
            return;
        }
        PlaybackParameters parameters = mediaPlayer.getPlaybackParameters();
        // Only the speed changes; the current pitch is carried over.
        mediaPlayer.setPlaybackParameters(new PlaybackParameters(speed, parameters.pitch));
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The activated state mirrors expanded, so state-list drawables on this view can follow
        // it.
        setActivated(expanded);
    }

    /**
     * Shows the given list in the settings window, dropped down from the anchor.
     */
    public void showSettingsWindow(ItemAdapter adapter, View anchor) {
        this.settingsView.setAdapter(adapter);
        // Dismissed before showing, so switching menus re-anchors the shared window with the new
        // adapter.
        this.settingsWindow.dismiss();
        this.settingsWindow.showAsDropDown(anchor);
    }

    /**
     * The settings list: one row per setting, its name and its current value.
     */
    public final class SettingsAdapter extends ItemAdapter {
        /**
         * Setting names, one per row; their order matches the indexes used in subTexts.
         */
        public final String[] mainTexts;
        /** The current value shown under each setting. */
        public final String[] subTexts;

        public SettingsAdapter(String[] mainTexts, String[] subTexts) {
            this.mainTexts = mainTexts;
            this.subTexts = subTexts;
        }

        @Override
        public int getItemCount() {
            // Row count follows mainTexts, whose length also sized subTexts.
            return this.mainTexts.length;
        }

        /** A row opens its setting's list when clicked (ActionClickListener kind 2). */
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated with attach false; the RecyclerView attaches the row itself. Each row gets
            // its own ListItemHolder bound to this control view.
            return new ListItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false), PlayerFragment.this);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // A null subtext shows only the name. Otherwise the value goes on a second line, as in
            // "倍速" then "1.25x".
            String subText = this.subTexts[position];
            ((TextView) holder.itemView.findViewById(R.id.exo_text)).setText(subText == null ? this.mainTexts[position] : this.mainTexts[position] + "\n" + subText);
        }
    }
}
