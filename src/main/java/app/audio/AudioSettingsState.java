/*
 * Holds the audio-settings sheet's editing state and binds its sliders and chips. start() marks
 * the state active, fills each slider row from Prefs through placeRow, attaches listeners, then
 * builds one equalizer row per step of the player's gain range. Nearly every setter ends in
 * notifyChanged(), which only bumps version, while apply() pushes the settings to the renderer as
 * long as the state is active. The plain flag setters do not bump version.
 */
package app.audio;

import android.view.LayoutInflater;
import android.view.View;

import app.callback3.DispatchHandler;
import app.dialog.AudioSettingsListener;
import app.dialog.AudioSliderListener;
import app.dialog.EqualizerBandListener;
import app.dialog.PlaybackSpeedListener;
import app.playback.PlaybackController;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.slider.ValueFormatter;
import app.ui.binding.SettingsPanelBinding;
import app.ui.binding.SliderRowBinding;
import audio.dynamics.GainRange;
import com.google.android.material.chip.ChipGroup;
import com.solreza.app.R;

import java.util.ArrayList;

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
    /** Whether the audio effects switch is on, and the preset selected. */
    public boolean enabled;
    public int preset;
    public boolean active;
    public boolean adjusting;
    public boolean applying;
    public boolean modified;
    public boolean touching;
    /** Bumped on every notifyChanged, so views redraw once per change. */
    public int version;

    /**
     * binding and panel always refer to the same object; controller may be null, which hasPlayer()
     * reports and apply() allows for.
     */
    public AudioSettingsState(Object binding, PlaybackController controller) {
        this.binding = binding;
        this.panel = binding;
        this.player = controller;
    }

    /**
     * Opens the state: it takes input from now on. The panel's slider rows edit the stored audio
     * settings, its channel chips the channel mode and its preset groups the equalizer preset.
     */
    public void start() {
        // Set first, because apply() returns early while active is false.
        active = true;
        // Only a settings panel gets rows and chips; any other binding skips straight to
        // notifyChanged().
        if (binding instanceof SettingsPanelBinding) {
            SettingsPanelBinding b = (SettingsPanelBinding) binding;
            // Each call gives the slider range, the stored value (0 when absent), the formatter
            // for the value text and the kind handed to DispatchHandler; balance spans -100 to
            // 100, stability and dialogue 0 to 100, boost, preamp and center gain 0 to 1200.
            bindRow(b.batteryRow, -100, 100, Prefs.getInt(0, "audio_balance"), new AudioSettingsListener(this, 1), 14);
            bindRow(b.brightnessRow, 0, 100, Prefs.getInt(0, "audio_stability"), new AudioSettingsListener(this, 0), 15);
            bindRow(b.dimRow, 0, 1200, Prefs.getInt(0, "audio_boost"), new DispatchHandler(16), 17);
            bindRow(b.posRow, 0, 100, Prefs.getInt(0, "audio_dialogue"), new DispatchHandler(18), 19);
            // The preamp is stored negated, so the slider shows its cut as a positive value.
            bindRow(b.replaceRow, 0, 1200, -Prefs.getInt(0, "audio_preamp"), new DispatchHandler(20), 21);
            bindRow(b.trackStartRow, 0, 1200, Prefs.getInt(0, "audio_center_gain"), new DispatchHandler(16), 23);
            // Unlike the other rows, this one is not passed through placeRow, so its range and
            // value stay as the layout set them.
            b.recentRow.slider.a(new PlaybackSpeedListener(this, 0));
            ((ChipGroup) b.timeMinButton.getParent()).m = new AudioSettingsListener(this, 2);
            // Installed on all four preset groups at once through setPresetListener.
            setPresetListener(new AudioSettingsListener(this, 3));
            // One row per band of the playing engine's equalizer, under the preset chips.
            GainRange range = (GainRange) (gainRange = hasPlayer() ? player.engine.effects().getGainRange() : GainRange.NONE);
            // gains is indexed by band below, so it must hold at least one entry per step of the
            // range.
            short[] gains = PlayerSettings.loadAudioCustomLevels(range);
            for (int i = 0; i < range.steps.length; i++) {
                // Inflated against mediaControls for its layout params but not attached; addView
                // below attaches it.
                SliderRowBinding row = SliderRowBinding.bind(LayoutInflater.from(b.rootView.getContext()).inflate(R.layout.view_slider_row, b.mediaControls, false));
                // Steps are divided by 1000 before labelling: 60000 gives "60 Hz", 14000000 gives
                // 14000 and so "14 kHz"; integer division drops fractions, so 1500000 shows "1
                // kHz".
                int hz = range.steps[i] / 1000;
                row.title.setText(hz < 1000 ? hz + " Hz" : hz / 1000 + " kHz");
                // Gains are in millibels, so a step of 10 moves a band by 0.1 dB.
                row.slider.setStepSize(10);
                placeRow(row, range.minValue, range.maxValue, gains[i], AudioSettingsState::formatGain);
                // Band i's listener knows its row, so moving the slider edits gains at that index.
                row.slider.a(new EqualizerBandListener(this, row, i, 10));
                b.mediaControls.addView(row.rootView);
                bandRows.add(row);
            }
        }
        // Runs for every binding, so version rises once per start() even when nothing was bound.
        notifyChanged();
    }

    private void bindRow(SliderRowBinding row, int from, int to, int value, ValueFormatter format, int kind) {
        placeRow(row, from, to, value, format);
        // Listeners are attached after placeRow sets the value, so the initial placement does not
        // reach them.
        row.slider.a(new AudioSliderListener(0, this, row, format, new DispatchHandler(kind)));
    }

    /**
     * Shared by the settings rows and the band rows.
     */
    private static void placeRow(SliderRowBinding row, int from, int to, int value, ValueFormatter format) {
        row.slider.setValueFrom(from);
        row.slider.setValueTo(to);
        // Clamps into the slider's range before setting it: a stored balance of 150 on -100 to 100
        // shows 100, and the value text is read back from the slider so it matches the clamped
        // value.
        row.slider.setValue(Math.max(from, Math.min(to, value)));
        row.value.setText(format.format(row.slider.getValue()));
    }

    /** Turns the audio effects switch on or off. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyChanged();
    }

    /** Selects the equalizer preset that the preset chips show. */
    public void setPreset(int preset) {
        this.preset = preset;
        notifyChanged();
    }

    public void refreshSwitch() {
        notifyChanged();
    }

    public void refreshEqualizer() {
        notifyChanged();
    }

    public void refreshSliders() {
        notifyChanged();
    }

    public void refreshLoudness() {
        notifyChanged();
    }

    public void refreshBalance() {
        notifyChanged();
    }

    /**
     * This and the other flag setters below store the flag without calling notifyChanged(), so
     * version does not change.
     */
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

    /**
     * Selection 0 is the state that clearing leaves.
     */
    public void clearChannelSelection() {
        selection = 0;
        notifyChanged();
    }

    /**
     * Marks the settings as changed; onPresetApplied() and apply() are what set modified back to
     * false.
     */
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

    /** The listener is told when a chip of a preset group is checked; null tells none. */
    public void setPresetListener(Object listener) {
        this.presetListener = listener;
        // With a non-panel binding there are no groups and only the field changes; null passes the
        // cast and clears every group, while a non-null listener must be a
        // listeners.ChipGroupListener or the cast throws.
        for (ChipGroup group : getChipGroups()) {
            group.m = (listeners.ChipGroupListener) listener;
        }
    }

    /** The output's channel count that the channel modes are checked against: stereo. */
    public int getChannelModes() {
        return 2;
    }

    /** Applies the stored channel mode to the player. */
    public void applyChannelMode() {
        // apply() clears modified only while active, so on a closed state modified stays true.
        modified = true;
        apply();
    }

    /** The sheet's four preset chip groups, in the order they appear on screen. */
    public ChipGroup[] getChipGroups() {
        // Non-panel bindings have no groups, so setPresetListener and getPresetIds find no chips.
        if (!(binding instanceof SettingsPanelBinding)) {
            return new ChipGroup[0];
        }
        SettingsPanelBinding b = (SettingsPanelBinding) binding;
        return new ChipGroup[]{b.formatGroup, b.modeGroup, b.settingsGroup, b.sortGroup};
    }

    /**
     * The fourteen presets as rows of {preset value, chip id}: the presets are numbered in the
     * order their chips appear across the groups; a preset without a chip (the custom one, 13)
     * has no id.
     */
    public int[][] getPresetIds() {
        // Chips are flattened group by group and in child order within a group, which fixes each
        // preset's number.
        ArrayList<View> chips = new ArrayList<>();
        for (ChipGroup group : getChipGroups()) {
            for (int i = 0; i < group.getChildCount(); i++) {
                chips.add(group.getChildAt(i));
            }
        }
        // Always fourteen rows, whatever number of chips exists.
        int[][] rows = new int[14][];
        for (int i = 0; i < 14; i++) {
            // With thirteen or more chips, row 5 is {5, id of the sixth chip} and row 13 is {13,
            // NO_ID}; with no chips every row gets NO_ID.
            rows[i] = new int[]{i, i < chips.size() && i < 13 ? chips.get(i).getId() : View.NO_ID};
        }
        return rows;
    }

    public void onPresetApplied() {
        modified = false;
        notifyChanged();
    }

    public void updateViews() {
        notifyChanged();
    }

    /**
     * Sends the stored settings to the playing engine's effects; nothing is sent while the state
     * is closed.
     */
    public void apply() {
        // Returns before touching any flag, so applying, modified and version stay as they were.
        if (!active) {
            return;
        }
        // The renderer is called only when a player with an engine exists; the flags below change
        // either way.
        if (player != null && player.engine != null) {
            player.handler.getRenderer().applyEffects();
        }
        // applying stays true after this; only setApplying clears it.
        applying = true;
        modified = false;
        notifyChanged();
    }

    /** A band's gain in millibels as its row shows it in dB, such as "+3.0 dB" for 300. */
    public static String formatGain(float gainMb) {
        // Divides by 100 to get dB: -450 gives "-4.5 dB"; Locale.US keeps the decimal point a dot
        // whatever the device language.
        return String.format(java.util.Locale.US, "%+.1f dB", gainMb / 100f);
    }

    /** A level as the level slider shows it, such as "1.50x". */
    public static String formatLevel(float level) {
        // Locale.US keeps the decimal point a dot, so 1.5 always reads "1.50x".
        return String.format(java.util.Locale.US, "%.2fx", level);
    }
}
