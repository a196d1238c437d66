/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player built from state snapshots (Media3 SimpleBasePlayer): the subclass builds its state in
 * A1(); a change is published with J1() or H1(), and listeners hear what changed.
 */
public abstract class n2_2 extends app.player.BasePlayer {
    /** The looper the player is used on. */
    public final Looper j;
    /** Listeners; those that are {@link m1_2} hear the state changes. */
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    /** Operations still running; a state is published only when none are. */
    public final HashSet l = new HashSet();
    /** Whether the player was released. */
    public boolean o;
    /** The handler on the application looper. */
    public final Handler handler;
    /** The last published state, or null before the first. */
    public m2_2 state;

    public n2_2(Looper looper) {
        this.j = looper;
        this.handler = new Handler(looper);
    }

    /** Builds the current state. */
    public abstract m2_2 A1();

    /**
     * Publishes a new state and tells the listeners what changed from the last one (playback
     * state, repeat mode, volume, the current item's tracks, whether it plays), then sends the
     * events callback with every changed event kind (p, or onEvents to a plain listener).
     */
    public final void H1(m2_2 newState, boolean seeked, boolean positionDiscontinuity) {
        m2_2 old = state;
        state = newState;
        if (old == null) {
            return;
        }
        android.util.SparseBooleanArray events = new android.util.SparseBooleanArray();
        // Only playback state, tracks, playing, repeat mode and volume get their own callbacks
        // here; Media3's SimpleBasePlayer also calls onPlayWhenReadyChanged,
        // onPositionDiscontinuity, onTimelineChanged and other per-change callbacks.
        for (Object each : listeners) {
            if (old.d != newState.d && each instanceof media.PlayerListener) {
                ((media.PlayerListener) each).onPlaybackStateChanged(newState.d);
            }
            // Tracks are compared by reference, so a new but equal f3_2 counts as a change; Media3
            // compares the current tracks with equals.
            if (tracksOf(old) != tracksOf(newState) && each instanceof media.PlayerListener) {
                ((media.PlayerListener) each).onTracksChanged(tracksOf(newState));
            }
            if (playing(old) != playing(newState) && each instanceof media.PlayerListener) {
                ((media.PlayerListener) each).onPlayingChanged(playing(newState));
            }
            if (!(each instanceof m1_2)) {
                continue;
            }
            m1_2 listener = (m1_2) each;
            if (old.g != newState.g) {
                listener.h(newState.g);
            }
            if (old.o != newState.o) {
                listener.B(newState.o);
            }
        }
        if (old.d != newState.d) {
            events.put(4, true);
        }
        if (old.b != newState.b) {
            events.put(5, true);
        }
        if (old.g != newState.g) {
            events.put(8, true);
        }
        if (old.o != newState.o) {
            events.put(22, true);
        }
        if (positionDiscontinuity || newState.P) {
            events.put(11, true);
        }
        if (tracksOf(old) != tracksOf(newState)) {
            events.put(2, true);
        }
        if (playing(old) != playing(newState)) {
            events.put(7, true);
        }
        if (events.size() > 0) {
            l1_2 flags = new l1_2(new y_2(events));
            for (Object each : listeners) {
                if (each instanceof m1_2) {
                    ((m1_2) each).p(this, flags);
                } else if (each instanceof media.PlayerListener) {
                    ((media.PlayerListener) each).onEvents(this, new media.PlayerEvents(new media.FlagSet(events)));
                }
            }
        }
    }

    /** Whether a state plays: ready, asked to play, and nothing suppresses it. */
    private static boolean playing(m2_2 state) {
        return state.d == 3 && state.b && state.e == 0;
    }

    /** The current item's tracks in a state. */
    private static f3_2 tracksOf(m2_2 state) {
        return state.B.isEmpty() ? f3_2.b : ((d2_2) state.B.get(state.G == -1 ? 0 : state.G)).b;
    }

    /** Rebuilds the state and publishes it. */
    public final void J1() {
        K1();
        H1(A1(), false, false);
    }

    /** Checks that the caller is on the player's looper. */
    public final void K1() {
        if (Looper.myLooper() != j) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    /** Checks the thread and builds the first state if none was built yet. */
    public final void initState() {
        K1();
        currentState();
    }

    /** The last published state; the first call builds and keeps it. */
    private m2_2 currentState() {
        // Getters reach the state through here with no looper check; Media3's getters check the
        // application thread first.
        if (state == null) {
            state = A1();
        }
        return state;
    }

    /**
     * Runs a handler's change if the command is available. A future that is not done yet is kept
     * in l until it is; the state is rebuilt and published when no change is running any more.
     */
    private void handle(int command, java.util.function.Supplier<com.google.common.util.concurrent.ListenableFuture<?>> handler) {
        K1();
        if (!isCommandAvailable(command)) {
            return;
        }
        com.google.common.util.concurrent.ListenableFuture<?> future = handler.get();
        // Nothing is published while the future runs; Media3 publishes a placeholder state at once
        // and the rebuilt one when no operation is pending. A future already done while others
        // still run also publishes nothing here, so the rebuild waits for the last one.
        if (!future.isDone()) {
            l.add(future);
            future.addListener(() -> {
                l.remove(future);
                if (l.isEmpty() && !o) {
                    J1();
                }
            }, this.handler::post);
        } else if (l.isEmpty()) {
            J1();
        }
    }

    @Override
    public Looper getApplicationLooper() {
        return j;
    }

    @Override
    public boolean isCommandAvailable(int command) {
        return currentState().a.flags.bits.get(command);
    }

    @Override
    public int getPlaybackState() {
        return currentState().d;
    }

    @Override
    public boolean getPlayWhenReady() {
        return currentState().b;
    }

    @Override
    public boolean isPlaying() {
        return playing(currentState());
    }

    @Override
    public int getRepeatMode() {
        return currentState().g;
    }

    @Override
    public float getVolume() {
        return currentState().o;
    }

    @Override
    public i1_2 getPlaybackParameters() {
        return currentState().l;
    }

    @Override
    public d3_2 getTrackSelectionParameters() {
        return currentState().m;
    }

    @Override
    public int getMediaItemCount() {
        return currentState().B.size();
    }

    @Override
    public int getCurrentMediaItemIndex() {
        int index = currentState().G;
        return index == -1 ? 0 : index;
    }

    @Override
    public y0_2 getCurrentMediaItem() {
        if (getMediaItemCount() == 0) {
            return null;
        }
        return (y0_2) ((d2_2) currentState().B.get(getCurrentMediaItemIndex())).c;
    }

    @Override
    public x2 getCurrentTimeline() {
        return currentState().C;
    }

    @Override
    public f3_2 getCurrentTracks() {
        if (getMediaItemCount() == 0) {
            return f3_2.b;
        }
        return ((d2_2) currentState().B.get(getCurrentMediaItemIndex())).b;
    }

    /** The content position in the current item, in ms. */
    @Override
    public long getCurrentPosition() {
        return currentState().K.get();
    }

    /** True while a suppression reason holds playback back. */
    @Override
    public boolean isSuspended() {
        return currentState().e != 0;
    }

    /** How far the current item is buffered, in ms, as the state reports it. */
    @Override
    public long getBufferedPosition() {
        return currentState().M.get();
    }

    /** The current item's duration in ms, or C.TIME_UNSET when it is not known. */
    @Override
    public long getDuration() {
        if (getMediaItemCount() == 0) {
            return -9223372036854775807L;
        }
        long durationUs = ((d2_2) currentState().B.get(getCurrentMediaItemIndex())).m;
        return durationUs == -9223372036854775807L ? durationUs : durationUs / 1000L;
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    @Override
    public long getSeekPosition() {
        return getCurrentPosition();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        handle(1, () -> handleSetPlayWhenReady(playWhenReady));
    }

    @Override
    public void prepare() {
        handle(2, this::handlePrepare);
    }

    @Override
    public void stop() {
        handle(3, this::handleStop);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        handle(15, () -> handleSetRepeatMode(repeatMode));
    }

    @Override
    public void setVolume(float volume) {
        handle(24, () -> handleSetVolume(volume));
    }

    @Override
    public void setPlaybackParameters(media.PlaybackParameters parameters) {
        i1_2 shortForm = parameters instanceof i1_2 ? (i1_2) parameters : new i1_2(parameters.speed, parameters.pitch);
        handle(13, () -> handleSetPlaybackParameters(shortForm));
    }

    @Override
    public void setTrackSelectionParameters(d3_2 parameters) {
        handle(29, () -> handleSetTrackSelectionParameters(parameters));
    }

    @Override
    public void setMediaItems(java.util.List items, int startIndex, long startPositionMs) {
        handle(items.size() == 1 ? 31 : 20, () -> handleSetMediaItems(items, startIndex, startPositionMs));
    }

    @Override
    public void addMediaItems(int index, java.util.List items) {
        // A negative index is passed on unchecked; Media3's addMediaItems rejects it.
        int at = Math.min(index, getMediaItemCount());
        handle(20, () -> handleAddMediaItems(at, items));
    }

    @Override
    public void replaceMediaItems(int fromIndex, int toIndex, java.util.List items) {
        // Only toIndex is clamped to the item count; Media3 also rejects a negative fromIndex or
        // one above toIndex.
        int count = getMediaItemCount();
        int to = Math.min(toIndex, count);
        handle(20, () -> handleReplaceMediaItems(fromIndex, to, items));
    }

    /** Seeks in the item at the index: command 5 within the current item, else 10. */
    @Override
    public void seekTo(int mediaItemIndex, long positionMs) {
        // Command 5 is checked when the index is the current one; Media3's seekTo(index, position)
        // always checks command 10.
        int command = mediaItemIndex == getCurrentMediaItemIndex() ? 5 : 10;
        handle(command, () -> handleSeek(mediaItemIndex, positionMs, command));
    }

    @Override
    public void setContentPosition(long positionMs) {
        seekTo(getCurrentMediaItemIndex(), positionMs);
    }

    @Override
    public void setSeekPosition(long positionMs) {
        seekTo(getCurrentMediaItemIndex(), positionMs);
    }

    @Override
    public void addListener(media.PlayerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(media.PlayerListener listener) {
        listeners.remove(listener);
    }

    /** The readable track parameters last set; their disabled types are applied to the g1 ones. */
    private media.TrackParameters trackParameters = media.TrackParameters.DEFAULT;

    @Override
    public media.TrackParameters getTrackParameters() {
        return trackParameters;
    }

    /**
     * Keeps the parameters and sets their disabled track types on the track selection parameters;
     * their overrides name readable track groups, which this player's g1 tracks are not.
     */
    @Override
    public void setTrackParameters(media.TrackParameters parameters) {
        trackParameters = parameters;
        c3_2 builder = getTrackSelectionParameters().a();
        builder.b.clear();
        builder.b.addAll(parameters.disabledTrackTypes);
        setTrackSelectionParameters(new d3_2(builder));
    }
}
