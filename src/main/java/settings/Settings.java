/*
 * Passes six components straight to LoadOptionSources and adds no state or behaviour of its own.
 */
package settings;

import app.loading.LoadOptionSources;

/**
 * The mpv player's setting components, gathered so the playback manager reaches them together:
 * the sources each load takes its per-file options from.
 */
public final class Settings extends LoadOptionSources {

    /**
     * The six arguments are untyped; their order must match the superclass constructor's
     * parameters.
     */
    public Settings(Object playerState, Object outputConfig, Object audio, Object synchronizer, Object effects,
            Object surfaceHolder) {
        super(playerState, outputConfig, audio, synchronizer, effects, surfaceHolder);
    }
}
