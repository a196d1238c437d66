/*
 * Bundles six untyped references so a load can receive them as one argument. All are set once in
 * the constructor, none is checked for null, and the class itself reads none of them.
 */
package app.loading;

/**
 * Where an mpv load takes its per-file options from: player state, output config, audio focus
 * monitor, property synchronizer, effects and the surface binding.
 */
public class LoadOptionSources {
    public final Object playerState;
    public final Object outputConfig;
    public final Object audio;
    public final Object synchronizer;
    public final Object effects;
    public final Object surfaceHolder;

    public LoadOptionSources(Object playerState, Object outputConfig, Object audio, Object synchronizer,
            Object effects, Object surfaceHolder) {
        this.playerState = playerState;
        this.outputConfig = outputConfig;
        this.audio = audio;
        this.synchronizer = synchronizer;
        this.effects = effects;
        this.surfaceHolder = surfaceHolder;
    }
}
