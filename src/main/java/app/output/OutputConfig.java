/*
 * Groups the fixed output Settings with four mutable mpv option values. The two accessors turn
 * those values into what gets written, where null means mpv keeps its own setting.
 */
package app.output;

import java.util.List;

/** What the mpv player outputs to: the video and audio output options and their capabilities. */
public final class OutputConfig {

    /** The output's fixed settings. */
    public static final class Settings {
        /** Extra options ({@code app.mpv.StringOption}) put on every load. */
        public final List extraOptions;
        /** Whether the video output applies a sharpen value. */
        public final boolean supportsSharpen;
        /** Whether audio goes to the output undecoded. */
        public final boolean passthrough;

        public Settings(List extraOptions, boolean supportsSharpen, boolean passthrough) {
            this.extraOptions = extraOptions;
            this.supportsSharpen = supportsSharpen;
            this.passthrough = passthrough;
        }
    }

    /**
     * Fixed for the instance's life, while the string fields below may be reassigned after
     * construction.
     */
    public final Settings settings;
    /** The audio-spdif codecs, or null to leave mpv's default. */
    public String audioSpdif;
    /** The vo value, or null to leave mpv's default. */
    public String videoOutput;
    /** The hardware decoder setting, or null or "" to leave mpv's default. */
    public String hwdecValue;
    /** The android-dolby-vision-output value, or null to leave mpv's default. */
    public String dolbyVisionValue;

    public OutputConfig(Settings settings, String audioSpdif, String videoOutput, String hwdecValue, String dolbyVisionValue) {
        this.settings = settings;
        this.audioSpdif = audioSpdif;
        this.videoOutput = videoOutput;
        this.hwdecValue = hwdecValue;
        this.dolbyVisionValue = dolbyVisionValue;
    }

    /** The hwdec value to write to mpv, or null to leave it. */
    public String hwdec() {
        // null and an empty string both map to null, so an empty hwdecValue is never sent. Any
        // other string, for example "no", is returned unchanged.
        return hwdecValue == null || hwdecValue.isEmpty() ? null : hwdecValue;
    }

    /** The Dolby Vision output value to write to mpv, or null to leave it. */
    public String dolbyVisionOutput() {
        // Unlike hwdec, this does no empty-string check: an empty value is returned as it is.
        return dolbyVisionValue;
    }
}
