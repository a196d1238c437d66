/*
 * run calls publishState for every kind, so the kind tells instances apart but does not change
 * what happens.
 */
package app.mpv;

/**
 * Tells the mpv player that its state changed underneath it, so it publishes the new state to its
 * listeners: kind 1 after the display properties were read again, kind 2 after an observed
 * property changed.
 */
public final class PlayerCallback implements Runnable {

    public final MpvPlayer player;
    public final int kind;

    public PlayerCallback(MpvPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void run() {
        player.publishState();
    }
}
