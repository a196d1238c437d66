/*
 * Groups unrelated static helpers around the player: bit arithmetic on longs, reading and
 * resetting playback controller state, binding the settings panel layout, and turning a track
 * format into a comparable string. The only shared state is the public locale field; the other
 * helpers keep nothing between calls.
 */
package android.support.v4.media.session;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.binding.SettingsPanelBinding;
import app.ui.binding.SliderRowBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;

import media.Format;

/**
 * The app's own helpers that the shortening placed in a library package (not part of the support
 * library): the text key of a track format, the settings panel's inflater and the engine index.
 */
public final class b_2 {

    /** The localization downloads ask content in; null leaves danmaku.DanmakuUtils.get at RequestLocale.fallback. */
    public static locale.RequestLocale f;

    /**
     * The private constructor means the class is never instantiated.
     */
    private b_2() {
    }

    /**
     * Swaps the bits of v that mask selects with those shift places above them: 0xF0 with mask 0x0F
     * and shift 4 gives 0x0F.
     */
    public static long b(long v, long mask, int shift) {
        // t has a bit set at each masked position where the bit there differs from the bit shift
        // places higher. Flipping both bits of such a pair swaps them, and leaves equal pairs as
        // they were.
        long t = ((v >>> shift) ^ v) & mask;
        // Worked example: v=0b10, mask=0b01, shift=1 gives t=0b01, and 0b10^0b01^0b10 = 0b01. The
        // mask must not overlap its own shifted copy, or a bit would be flipped twice.
        return v ^ t ^ (t << shift);
    }

    /** The engine the player runs on, as the engine dialog marks it: 0 mpv, 1 Media3, -1 none yet. */
    public static int o(app.playback.PlaybackController controller) {
        // A controller with no engine yet gives -1, before isUsingAlternateEngine is ever asked.
        if (controller.engine == null) {
            return -1;
        }
        return controller.isUsingAlternateEngine() ? 0 : 1;
    }

    /** A long press on the speed label: the player goes back to normal speed, which the label shows and this returns. */
    public static float e0(app.playback.PlaybackController controller, android.widget.TextView label) {
        // The label shows the speed that setPlaybackSpeed returns, not the 1.0 requested. For
        // example, a return of 1.0 shows "1.0x".
        float speed = controller.setPlaybackSpeed(1.0f);
        label.setText(speed + "x");
        return speed;
    }

    /** Inflates the player's settings panel (dialog_settings_panel) and binds its views. */
    public static SettingsPanelBinding a(LayoutInflater inflater, ViewGroup parent) {
        // The parent only supplies layout parameters, because attachToRoot is false; the caller
        // adds the panel itself.
        View root = inflater.inflate(R.layout.dialog_settings_panel, parent, false);
        // The root is cast to LinearLayoutCompat, so the layout's top element must be one. A view
        // of the wrong type fails here with ClassCastException. The argument order must match
        // SettingsPanelBinding's constructor.
        return new SettingsPanelBinding((LinearLayoutCompat) root,
                (LinearLayoutCompat) root.findViewById(R.id.batteryGroup),
                (LinearLayoutCompat) root.findViewById(R.id.brightnessGroup),
                SliderRowBinding.bind(root.findViewById(R.id.batteryRow)),
                (LinearLayoutCompat) root.findViewById(R.id.mediaControls),
                SliderRowBinding.bind(root.findViewById(R.id.brightnessRow)),
                SliderRowBinding.bind(root.findViewById(R.id.dimRow)),
                (Chip) root.findViewById(R.id.aspect4x3Button),
                (ChipGroup) root.findViewById(R.id.formatGroup),
                (Chip) root.findViewById(R.id.aspect16x9Button),
                (Chip) root.findViewById(R.id.playButton),
                (LinearLayoutCompat) root.findViewById(R.id.navRow),
                (Chip) root.findViewById(R.id.modeHashButton),
                (MaterialButton) root.findViewById(R.id.backButton),
                SliderRowBinding.bind(root.findViewById(R.id.posRow)),
                (LinearLayoutCompat) root.findViewById(R.id.recentGroup),
                (MaterialSwitch) root.findViewById(R.id.recentReplaceSwitch),
                SliderRowBinding.bind(root.findViewById(R.id.recentRow)),
                (LinearLayoutCompat) root.findViewById(R.id.replaceGroup),
                SliderRowBinding.bind(root.findViewById(R.id.replaceRow)),
                (ChipGroup) root.findViewById(R.id.modeGroup),
                (Chip) root.findViewById(R.id.modeLoopButton),
                (Chip) root.findViewById(R.id.modeRandomButton),
                (Chip) root.findViewById(R.id.settingsHeader),
                (Chip) root.findViewById(R.id.settingsTitle),
                (ChipGroup) root.findViewById(R.id.settingsGroup),
                (Chip) root.findViewById(R.id.settingsVideos),
                (Chip) root.findViewById(R.id.sortBtn),
                (ChipGroup) root.findViewById(R.id.sortGroup),
                (Chip) root.findViewById(R.id.sortTrackBtn),
                (Chip) root.findViewById(R.id.sortUniqueBtn),
                (Chip) root.findViewById(R.id.timeHrButton),
                (Chip) root.findViewById(R.id.timeMinButton),
                (Chip) root.findViewById(R.id.timeSecButton),
                (Chip) root.findViewById(R.id.timeValueButton),
                (LinearLayoutCompat) root.findViewById(R.id.trackGroup),
                (ChipGroup) root.findViewById(R.id.trackModeGroup),
                (Chip) root.findViewById(R.id.trackReverseButton),
                (Chip) root.findViewById(R.id.trackShuffleButton),
                (MaterialButton) root.findViewById(R.id.trackStartButton),
                SliderRowBinding.bind(root.findViewById(R.id.trackStartRow)),
                (MaterialButton) root.findViewById(R.id.trackStopButton),
                (MaterialButton) root.findViewById(R.id.trackNextButton),
                (MaterialButtonToggleGroup) root.findViewById(R.id.trackToggleGroup),
                (MaterialButton) root.findViewById(R.id.trackPrevButton),
                (MaterialButton) root.findViewById(R.id.trackPlayButton),
                (MaterialTextView) root.findViewById(R.id.trackTitle));
    }

    /**
     * The format's identifying text: id, label, MIME types, codecs, bitrate and language, then the
     * picture size and frame rate and the channel count and sample rate. Two formats with the same
     * properties give the same text, so a track list can find a stored format again.
     */
    public static String h(Format format) {
        // Null fields become "null" in the text. Two formats that differ only in properties left
        // out of this text give the same key.
        return "Format(" + format.id + ", " + format.label + ", " + format.containerMimeType + ", "
                + format.sampleMimeType + ", " + format.codecs + ", " + format.bitrate + ", "
                + format.language + ", [" + format.width + ", " + format.height + ", "
                + format.frameRate + "], [" + format.channelCount + ", " + format.sampleRate + "])";
    }
}
