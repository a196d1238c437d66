/*
 * Applied to each registered listener, which must be a PlayerHolder; accept reads its owner screen
 * and calls the update for the kind. Kinds other than 4 and 5 do nothing.
 */
package app.events;

import app.callback3.PlayerHolder;
import app.callback3.ShareFragment;

import java.util.function.Consumer;

/**
 * Tells each player screen the service holds about a change in the player: kind 4 the playlist
 * changed, kind 5 the tracks of a new source arrived. Like the other player events, a screen whose
 * UI is not ready drops it.
 */
public final class ListenerEvent implements Consumer<Object> {

    public final int kind;

    public ListenerEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object listener) {
        // A listener of any other type fails here with a ClassCastException.
        ShareFragment screen = ((PlayerHolder) listener).owner;
        // Checked before the kind, so a screen that is not ready misses the update entirely;
        // nothing here keeps it for later.
        if (!screen.isUiReady()) return;
        if (kind == 4) screen.onListChanged();
        else if (kind == 5) screen.onTracksChanged();
    }
}
