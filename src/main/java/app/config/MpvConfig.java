/*
 * Builds the decoder state from the options and records whether a user mpv.conf exists; both stay
 * fixed for the object's life.
 */
package app.config;

import android.content.Context;

import app.mpv.MpvOptions;

import java.io.File;

/**
 * Where mpv reads its user configuration: the app's "mpv" folder when it holds an mpv.conf,
 * otherwise no folder ({@link #configPath} is then empty). As the session's decoder state it
 * starts from the options: mpv's and the app's own options before init, the properties after.
 */
public class MpvConfig extends app.mpv.decoder.DecoderState {

    /** The options the player was built with. */
    public final MpvOptions options;
    /** The folder with the user's mpv.conf, or "" when there is none. */
    public final String configPath;

    public MpvConfig(Context context, MpvOptions options) {
        super(new Base(options.hardwareDecoders, preInitOptions(options), options.stringOptions, null),
                options.passthroughCodecs == null || options.passthroughCodecs.isEmpty() ? null : options.passthroughCodecs);
        this.options = options;
        File dir = new File(context.getFilesDir(), "mpv");
        // Only a regular file named mpv.conf counts, so a folder without one gives "".
        this.configPath = new File(dir, "mpv.conf").isFile() ? dir.getAbsolutePath() : "";
    }

    private static java.util.List preInitOptions(MpvOptions options) {
        // The copy keeps addAll from growing options.mpvOptions itself; mpv's options come first,
        // then the app's own.
        java.util.ArrayList list = new java.util.ArrayList(options.mpvOptions);
        list.addAll(options.appOwnedOptions);
        return list;
    }
}
