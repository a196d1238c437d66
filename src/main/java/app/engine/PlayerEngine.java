/*
 * Describes what the controller needs from a playback engine: the player, stop and release, error
 * handling and effects, plus optional steps with defaults. Suspend, pause and resume all go
 * through setPlayWhenReady. Attaching, preloading, item preparation and option handling do nothing
 * unless an engine overrides them. Subtitle selection falls back to adding the subtitle.
 */
package app.engine;

import app.model.PlaybackSource;
import app.player.PlaybackError;
import com.solreza.app.bean.Sub;
import effects.EffectsHost;
import host.EffectHost;
import media.MediaPlayer;
import playback.MediaRequest;

/**
 * A playback engine (type 1 the Media3-style player, type 2 mpv) as the playback controller and
 * the engines see it. engine.PlayerEngine importers point here. The methods only one engine has
 * default to what the other engine can do through its player, or to nothing when it has no such
 * step.
 */
public interface PlayerEngine {

    int getType();

    MediaPlayer getPlayer();

    void release();

    void stop();

    int getCurrentIndex();

    /** Reacts to a playback error: 1 a retry started, 2 a decoder error, 3 anything else. */
    int handlePlayerError(PlaybackError error);

    String getErrorMessage(PlaybackError error);

    /** The engine's audio and video effects. */
    EffectsHost effects();

    default void suspendPlayback() {
        // Suspend and pause default to the same call; only an engine that overrides one of them
        // can tell them apart.
        getPlayer().setPlayWhenReady(false);
    }

    default void pausePlayback() {
        getPlayer().setPlayWhenReady(false);
    }

    default void resumePlayback() {
        getPlayer().setPlayWhenReady(true);
    }

    /**
     * Sets the render (decode) mode, as the controller's setVideoScale hands it on; mpv takes its
     * mode when its engine is built, so by default nothing changes here.
     */
    default void setRepeatMode(int renderMode) {
    }

    /** The engine's control state; null for an engine that keeps none. */
    default EffectsHost getControlState() {
        return null;
    }

    /** Attaches the source and loads it; an engine without a preload queue has nothing to attach. */
    default void attachAndLoad(PlaybackSource source, long durationUs) {
    }

    /** Preloads the source; an engine without a preload queue has nothing to do. */
    default void preload(PlaybackSource source, long positionMs) {
    }

    /** Clears pending preload work; nothing is pending in an engine without preloading. */
    default void reset() {
    }

    /** Drops what was preloaded for the next item. */
    default void clearPreload() {
        // Defaults to reset, so an engine that overrides only reset gets clearPreload as well.
        reset();
    }

    /** Prepares an mpv play item; engines that take sources instead don't use it. */
    default void prepareItem(MediaRequest item, long initialSeekPositionMs) {
    }

    /** Seeks to the start of the item at the index; a one-item engine only has the current one. */
    default void seekTo(int windowIndex) {
        // Any other index is ignored, because only the current item can be reached this way;
        // seeking to 0 restarts it.
        if (windowIndex == getCurrentIndex()) {
            getPlayer().setSeekPosition(0);
        }
    }

    /** Re-applies the user's engine options; an engine without options has none. */
    default void applyOptions() {
    }

    /** Adds and selects a side-loaded subtitle; false when the engine can't. */
    default boolean addSubtitle(Sub sub) {
        return false;
    }

    /** Turns the subtitle on; false when the engine can't. */
    default boolean selectSubtitle(Sub sub) {
        // Defaults to adding the subtitle, which also selects it, so an engine without subtitle
        // support returns false from both.
        return addSubtitle(sub);
    }

    /** The engine's mpv effects host, or null for an engine without one. */
    default EffectHost getRenderSession() {
        // Null by default, so callers must expect no render session from engines that don't
        // override this.
        return null;
    }
}
