/*
 * When run, removes future from the player's l collection; only if that leaves l empty and
 * player.o is false does it call player.H1 with player.state and two false flags, so earlier
 * removals publish nothing.
 */
package ui;

import app.mpv.MpvPlayer;

/**
 * Runs when one of the player's pending operations (kind 17: its release) completes: the operation
 * leaves the pending set, and once none is left on a player still in use, its state is published
 * again.
 */
public final class BaseFragment implements Runnable {
    public final MpvPlayer player;
    public final Object future;
    public final int kind;

    public BaseFragment(MpvPlayer player, Object future, int kind) {
        this.player = player;
        this.future = future;
        this.kind = kind;
    }

    @Override
    public void run() {
        player.l.remove(future);
        if (player.l.isEmpty() && !player.o) {
            player.H1(player.state, false, false);
        }
    }
}
