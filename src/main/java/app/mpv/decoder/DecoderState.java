package app.mpv.decoder;

import java.util.List;

/**
 * The decoder and output choices of an mpv session: the configured base, the hwdec in use, a vo
 * saved while mpv's own vo is "null", whether mpv renders through its GPU output, and S/PDIF.
 */
public class DecoderState {
    /** The configured options a session starts from. */
    public static final class Base {
        /** The hwdec a session starts with. */
        public final String defaultHwdec;
        /** Options ({@code app.mpv.OptionEntry}) set before mpv initialises. */
        public final List optionList;
        /** Options ({@code app.mpv.OptionEntry}) set after mpv initialised. */
        public final List postInitOptionList;
        /** The android-dolby-vision-output value, or null to leave mpv's default. */
        public final String dolbyVisionOutput;

        public Base(String defaultHwdec, List optionList, List postInitOptionList, String dolbyVisionOutput) {
            this.defaultHwdec = defaultHwdec;
            this.optionList = optionList;
            this.postInitOptionList = postInitOptionList;
            this.dolbyVisionOutput = dolbyVisionOutput;
        }
    }

    public final Base base;
    public String hwdec;
    /** The vo mpv had before it was set to "null", or null. */
    public String voOverride;
    public boolean gpuOutput;
    public String audioSpdif;

    public DecoderState(Base base, String audioSpdif) {
        this.base = base;
        this.hwdec = base.defaultHwdec;
        this.audioSpdif = audioSpdif;
    }

    /** The hwdec value to write to mpv, or null to leave it. */
    public String hwdecValue() {
        return hwdec == null || hwdec.isEmpty() ? null : hwdec;
    }

    /** The Dolby Vision output value to write to mpv, or null to leave it. */
    public String dolbyVisionOutput() {
        return base.dolbyVisionOutput;
    }
}
