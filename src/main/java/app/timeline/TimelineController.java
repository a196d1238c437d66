/*
 * Holds either a player, its shared state and a kind tag, or a context and an upstream factory.
 * From the second form, m() builds an m1.o_2 over the upstream's own m() result. seekTo and
 * setPosition both store a position clamped at zero.
 */
package app.timeline;

import app.mpv.MpvPlayer;

/**
 * The mpv player's playlist position (kind 29), or the upstream factory of the preload reader
 * (built with a context and an HTTP factory). seekTo and setPosition move the kept position.
 */
public final class TimelineController implements factory.SourceFactory {

    public final int kind;
    public final Object player;
    /** The player's shared state, or the upstream factory. */
    public final Object state;
    /** Position in the current item, in ms. */
    public long positionMs;

    public TimelineController(MpvPlayer player, Object state, int kind) {
        this.player = player;
        this.state = state;
        this.kind = kind;
    }

    /** A data-source factory over the HTTP factory, for the given context. */
    public TimelineController(android.content.Context context, Object upstreamFactory) {
        this.player = context;
        this.state = upstreamFactory;
        // The context form always has kind 0; the player form takes its kind from the caller.
        this.kind = 0;
    }

    /** A data source over one of the HTTP factory's (the preload reader's upstream role). */
    @Override
    public m1.h_2 m() {
        // Casts player to Context and state to m1.g_2, so it expects the fields set by the context
        // constructor.
        return new m1.o_2((android.content.Context) player, ((m1.g_2) state).m());
    }

    public void seekTo(long positionMs) {
        // Negative positions clamp to 0: seekTo(-500) keeps 0, and seekTo(1200) keeps 1200.
        this.positionMs = Math.max(0, positionMs);
    }

    public void setPosition(long positionMs) {
        // Delegates so both entry points apply the same clamp.
        seekTo(positionMs);
    }
}
