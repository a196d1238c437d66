package app.config;

import android.content.Context;

import app.mpv.MpvOptions;

import java.io.File;

/**
 * Where mpv reads its user configuration: the app's "mpv" folder when it holds an mpv.conf,
 * otherwise no folder ({@link #configPath} is then empty).
 */
public class MpvConfig {

    /** The options the player was built with. */
    public final MpvOptions options;
    /** The folder with the user's mpv.conf, or "" when there is none. */
    public final String configPath;

    public MpvConfig(Context context, MpvOptions options) {
        this.options = options;
        File dir = new File(context.getFilesDir(), "mpv");
        this.configPath = new File(dir, "mpv.conf").isFile() ? dir.getAbsolutePath() : "";
    }
}
