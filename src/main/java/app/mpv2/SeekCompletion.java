/*
 * A Runnable carrying the seek generation it was issued under, so that a superseded seek cannot
 * flag a position read on the controller.
 */
package app.mpv2;

import player.mpv.MpvPlaybackController;

/**
 * Marks a seek taken by mpv: the controller then reads the new position, unless a newer seek
 * (another epoch) has started since.
 */
public final class SeekCompletion implements Runnable {

    public final MpvPlaybackController controller;
    /** The controller's seek generation when this seek started. */
    public final long epoch;

    public SeekCompletion(MpvPlaybackController controller, long epoch) {
        this.controller = controller;
        this.epoch = epoch;
    }

    @Override
    public void run() {
        // Only an exact match sets the flag. Epoch 7 against generation 8 leaves positionPending
        // untouched.
        if (controller.seekGeneration == epoch) {
            controller.seekState.positionPending = true;
        }
    }
}
