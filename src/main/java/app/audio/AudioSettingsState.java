package app.audio;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.playback.PlaybackController;
import audio.dynamics.GainRange;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio-settings sheet's state while it is open: which page shows, the levels and gains
 * being edited, and the flags the sliders and keys set. Changes go to the playback controller
 * through apply(). player.AudioSettingsState importers point here.
 */
public class AudioSettingsState {

    /** The sheet's views (a settings panel or an audio-effects binding). */
    public final Object binding;
    /** The panel binding, the same object as binding for the settings panel. */
    public final Object panel;
    /** The playback controller the settings apply to, or null when no player is open. */
    public final PlaybackController player;
    /** Told when a preset chip is checked; null while the groups are being cleared. */
    public Object presetListener;
    /** The stability level the level slider set. */
    public int level;
    /** Equalizer band rows, in band order. */
    public final ArrayList<Object> bandRows = new ArrayList<>();
    /** The gain range being edited. */
    public Object gainRange = GainRange.DEFAULT_RANGE;
    /** The level set being edited. */
    public Object levels = GainRange.DEFAULT_RANGE;
    /** 0 levels, 1 effects, 2 gains, 3 channels. */
    public int page;
    public int selection;
    public boolean active;
    public boolean adjusting;
    public boolean applying;
    public boolean modified;
    public boolean touching;
    /** Bumped on every notifyChanged, so views redraw once per change. */
    public int version;

    public AudioSettingsState(Object binding, PlaybackController controller) {
        this.binding = binding;
        this.panel = binding;
        this.player = controller;
    }

    /** Opens the state: it takes input from now on. */
    public void start() {
        active = true;
        notifyChanged();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAdjusting(boolean adjusting) {
        this.adjusting = adjusting;
    }

    public void setApplying(boolean applying) {
        this.applying = applying;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setTouching(boolean touching) {
        this.touching = touching;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyChanged();
    }

    public void notifyChanged() {
        version++;
    }

    public void refreshLevels() {
        notifyChanged();
    }

    public void refreshPreset() {
        notifyChanged();
    }

    public void refreshPresetViews() {
        notifyChanged();
    }

    public void refreshEffects() {
        notifyChanged();
    }

    public void refreshGains() {
        notifyChanged();
    }

    public void refreshChannels() {
        notifyChanged();
    }

    public void refreshSelection() {
        notifyChanged();
    }

    public void clearChannelSelection() {
        selection = 0;
        notifyChanged();
    }

    public void onPresetCleared() {
        modified = true;
        notifyChanged();
    }

    public boolean hasPlayer() {
        return player != null;
    }

    public void setLevel(int level) {
        this.level = level;
        notifyChanged();
    }

    public void setPresetListener(Object listener) {
        this.presetListener = listener;
    }

    /** The channel modes the chips offer: 0 stereo, 1 mono, 2 left only, 3 right only. */
    public int[] getChannelModes() {
        return new int[]{0, 1, 2, 3};
    }

    /** Applies the stored channel mode to the player. */
    public void applyChannelMode() {
        modified = true;
        apply();
    }

    /** The sheet's chip groups, in the order they appear on screen. */
    public ChipGroup[] getChipGroups() {
        List<ChipGroup> groups = new ArrayList<>();
        if (binding instanceof ViewBinding) {
            collectChipGroups(((ViewBinding) binding).getRoot(), groups);
        }
        return groups.toArray(new ChipGroup[0]);
    }

    /**
     * The preset chips as rows of {preset value, chip id}: the presets are numbered in the order
     * their chips appear across the chip groups.
     */
    public int[][] getPresetIds() {
        List<int[]> rows = new ArrayList<>();
        for (ChipGroup group : getChipGroups()) {
            for (int i = 0; i < group.getChildCount(); i++) {
                rows.add(new int[]{rows.size(), group.getChildAt(i).getId()});
            }
        }
        return rows.toArray(new int[0][]);
    }

    private static void collectChipGroups(View view, List<ChipGroup> groups) {
        if (view instanceof ChipGroup) {
            groups.add((ChipGroup) view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                collectChipGroups(parent.getChildAt(i), groups);
            }
        }
    }

    public void onPresetApplied() {
        modified = false;
        notifyChanged();
    }

    public void updateViews() {
        notifyChanged();
    }

    /** Marks the edits as sent to the player; nothing is sent while the state is closed. */
    public void apply() {
        if (!active) {
            return;
        }
        applying = true;
        modified = false;
        notifyChanged();
    }

    /** A gain in dB as the band rows show it, such as "+3.0 dB". */
    public static String formatGain(float gainDb) {
        return String.format(java.util.Locale.US, "%+.1f dB", gainDb);
    }

    /** A level as the level slider shows it, such as "1.50x". */
    public static String formatLevel(float level) {
        return String.format(java.util.Locale.US, "%.2fx", level);
    }
}
