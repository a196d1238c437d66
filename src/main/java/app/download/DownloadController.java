/*
 * Wires the video-adjustment panel's views to stored settings. The constructor sets each slider's
 * range and attaches a listener that writes to the matching PlayerSettings setter. It then loads
 * the slider values and checks the preset chip from the stored "video_preset" value. Boolean flags
 * track touch, key adjustment, hand edits and applying, and combine into isInteracting,
 * usesPresetValues and isActive. While chips are checked from code, the chip listener is detached,
 * so restoring the stored preset does not reach the listener as if the user had picked it.
 */
package app.download;

import app.playersettings.PlayerSettings;
import app.prefs.Prefs;
import app.ui.binding.FilterPanelBinding;
import app.ui.binding.SliderRowBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.Locale;
import java.util.function.Consumer;

import app.dialog.AudioSliderListener;
import app.dialog.CallbackDispatcher;
import listeners.ChipGroupListener;

import video.RequestType;

/**
 * The video-adjustment panel of the player settings: preset chips, one slider per adjustment
 * (saturation, contrast, brightness, gamma, hue, temperature, sharpness, shadow), and the apply
 * state. Page 0 is the preset page. {@code host}, {@code player}, {@code playback} and
 * {@code controller} name the same playback controller; {@code binding} and {@code panel} the
 * same views.
 */
public class DownloadController {

    /**
     * Both fields hold the same binding, so either can be read.
     */
    public FilterPanelBinding binding;
    public FilterPanelBinding panel;
    /** The playback controller the panel adjusts, or null when no player is attached. */
    public Object host;
    /**
     * These hold the same object as host; isPlayerAttached reads player and hasController reads
     * controller.
     */
    public Object player;
    public Object playback;
    public Object controller;
    /** The page the panel shows: 0 the presets, others the custom sliders. */
    public int page;

    /**
     * Touch and key input are kept apart, so ending one leaves isInteracting true while the other
     * lasts.
     */
    private boolean touching;
    private boolean adjusting;
    /**
     * When modified and applying are both off, usesPresetValues treats the sliders as showing
     * preset values.
     */
    private boolean modified;
    private boolean applying;
    /**
     * Starts true, so a new panel is active as soon as a player is attached.
     */
    private boolean enabled = true;
    /** Told when a preset chip is checked. */
    private Object chipListener;

    public DownloadController(FilterPanelBinding binding, Object playbackController, int page) {
        this.binding = binding;
        this.panel = binding;
        this.host = playbackController;
        this.player = playbackController;
        this.playback = playbackController;
        this.controller = playbackController;
        this.page = page;
        // The last argument is the display pattern: brightness uses "%+.3f", so 0.05 shows as
        // "+0.050", and hue uses "%+.0f", so 90 shows as "+90".
        bindSlider(binding.noteSlider, 0.5f, 2f, PlayerSettings::setVideoSaturation, "%.2f");
        bindSlider(binding.distanceSlider, 0.5f, 1.8f, PlayerSettings::setVideoContrast, "%.2f");
        bindSlider(binding.durationSlider, -0.2f, 0.2f, PlayerSettings::setVideoBrightness, "%+.3f");
        bindSlider(binding.priceSlider, 0.5f, 2f, PlayerSettings::setVideoGamma, "%.2f");
        bindSlider(binding.ratingSlider, -180f, 180f, PlayerSettings::setVideoHue, "%+.0f");
        bindSlider(binding.lastSlider, -100f, 100f, PlayerSettings::setVideoTemperature, "%+.0f");
        bindSlider(binding.extraSlider, 0f, 0.8f, PlayerSettings::setVideoSharpness, "%.2f");
        bindSlider(binding.rangeSlider, 0f, 0.6f, PlayerSettings::setVideoShadow, "%.2f");
        // Ranges are set first so the values that refreshSliders loads fall inside them.
        refreshSliders();
        // The dispatcher must exist before refreshPreset, which saves chipListener and puts it
        // back around the chip checks.
        chipListener = new CallbackDispatcher(this, 11);
        refreshPreset();
    }

    /** A slider of the range whose user changes go to the setting and the player (AudioSliderListener's video kind). */
    private void bindSlider(SliderRowBinding row, float from, float to, Consumer<Float> setting, String pattern) {
        // The range limits what the user can pick; refreshSliders later puts in values inside it.
        row.slider.setValueFrom(from);
        row.slider.setValueTo(to);
        row.slider.a(new AudioSliderListener(this, setting, row, pattern, 3));
    }

    /** Shows the value in the row's slider and in its text with the pattern ("%.2f", "%+.3f"...). */
    public static void setSliderValue(SliderRowBinding row, float value, String pattern) {
        row.slider.setValue(value);
        row.value.setText(formatValue(pattern, value));
    }

    public static String formatValue(String pattern, float value) {
        // Locale.US keeps '.' as the decimal mark on every device locale, so 1.5f with "%.2f"
        // always reads "1.50".
        return String.format(Locale.US, pattern, value);
    }

    public void setTouching(boolean touching) {
        this.touching = touching;
    }

    public void setAdjusting(boolean adjusting) {
        this.adjusting = adjusting;
    }

    /** Whether the user is changing a value now (dragging a slider or holding a key). */
    public boolean isInteracting() {
        return touching || adjusting;
    }

    /** Whether a player whose engine runs video effects (mpv's render session) takes changes at once. */
    public boolean isPlayerAttached() {
        // The checks short-circuit, so an engine that is missing is never asked for its render
        // session.
        return player instanceof app.playback.PlaybackController && ((app.playback.PlaybackController) player).engine != null
                && ((app.playback.PlaybackController) player).engine.getRenderSession() != null;
    }

    public boolean hasController() {
        return controller != null;
    }

    /** Whether changes reach the player now: a player is attached and the panel is enabled. */
    public boolean isActive() {
        // Disabling the panel stops changes from reaching the player even when a player is
        // attached.
        return isPlayerAttached() && enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Marks the values as changed by hand (the apply button lights up). */
    public void setModified(boolean modified) {
        this.modified = modified;
        // The reset button's enabled state follows the modified flag.
        binding.resetButton.setEnabled(modified);
    }

    public void setApplying(boolean applying) {
        this.applying = applying;
    }

    public void setApplyEnabled(boolean enabled) {
        binding.clearButton.setEnabled(enabled);
    }

    /** Whether the sliders show a preset's values rather than the user's own. */
    public boolean usesPresetValues() {
        // False while applying as well, so values in the middle of an apply count as the user's
        // own.
        return !modified && !applying;
    }

    /** The five chip groups of the presets. */
    public ChipGroup[] getChipGroups() {
        return new ChipGroup[]{binding.categoryGroup, binding.typeGroup, binding.amenityGroup, binding.colorGroup, binding.sizeGroup};
    }

    /** The fourteen presets as {preset, chip id} rows. */
    public int[][] getPresetChipIds() {
        Chip[] chips = presetChips();
        int[][] rows = new int[chips.length][];
        // Row i pairs preset i with its chip's view id, because presetChips lists the chips in
        // preset order: sortChip is preset 0 and sizeChipB is preset 13.
        for (int i = 0; i < chips.length; i++) rows[i] = new int[]{i, chips[i].getId()};
        return rows;
    }

    private Chip[] presetChips() {
        return new Chip[]{binding.sortChip, binding.typeChipA, binding.typeChipB, binding.typeChipC, binding.typeChipD,
                binding.typeChipE, binding.typeChipF, binding.amenityChipA, binding.amenityChipB, binding.amenityChipC,
                binding.colorChipA, binding.colorChipB, binding.sizeChipA, binding.sizeChipB};
    }

    /** Sets (or with null removes) the listener told when a preset chip is checked. */
    public void setChipListener(Object listener) {
        this.chipListener = listener;
        for (ChipGroup group : getChipGroups()) {
            // Every group gets the same listener. The cast means the listener must be a
            // ChipGroupListener or null.
            group.m = (ChipGroupListener) listener;
        }
    }

    /** Checks the chip of the stored preset (0..13, 1 by default). */
    public void refreshPreset() {
        // Clamps through long into 0..13, so a stored 20 picks 13 and a stored -3 picks 0.
        int preset = (int) Math.min(13, Math.max((long) Prefs.getInt(1, "video_preset"), 0L));
        Object listener = chipListener;
        // Detached during the checks so they don't fire the listener; the saved listener is put
        // back afterwards even if it was null.
        setChipListener(null);
        Chip[] chips = presetChips();
        // Exactly one chip ends checked: the one whose index equals the preset.
        for (int i = 0; i < chips.length; i++) chips[i].setChecked(i == preset);
        setChipListener(listener);
    }

    /** Re-checks the stored preset after a change left no chip checked. */
    public void restoreSelection() {
        refreshPreset();
    }

    /** Shows whether video adjustment is on. */
    public void refreshSwitch() {
        binding.rootView.setEnabled(enabled);
    }

    /** The sliders follow the current values; the same as {@link #refreshSliders()}. */
    public void refreshValues() {
        refreshSliders();
    }

    /** Puts the stored preset's values (or the user's own for preset 13) into the sliders. */
    public void refreshSliders() {
        int preset = (int) Math.min(13, Math.max((long) Prefs.getInt(1, "video_preset"), 0L));
        // Preset 13 reads the user's saved values; every other preset takes the values from
        // RequestType.forPreset.
        RequestType adjustment = preset == 13 ? PlayerSettings.buildVideoAdjustment() : RequestType.forPreset(preset);
        setSliderValue(binding.noteSlider, adjustment.saturation, "%.2f");
        setSliderValue(binding.distanceSlider, adjustment.contrast, "%.2f");
        setSliderValue(binding.durationSlider, adjustment.brightness, "%+.3f");
        setSliderValue(binding.priceSlider, adjustment.gamma, "%.2f");
        setSliderValue(binding.ratingSlider, adjustment.hue, "%+.0f");
        setSliderValue(binding.lastSlider, adjustment.temperature, "%+.0f");
        setSliderValue(binding.extraSlider, adjustment.sharpness, "%.2f");
        setSliderValue(binding.rangeSlider, adjustment.shadow, "%.2f");
    }

    /** Redraws the panel after its values changed. */
    public void refresh() {
        // requestLayout re-measures the root and redraws it.
        binding.rootView.requestLayout();
    }

    public void notifyChanged() {
        refresh();
    }
}
