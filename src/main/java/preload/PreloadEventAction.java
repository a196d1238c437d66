/*
 * Callback applied to a ControllerHolder after a FilterViewHolder's load ends. Kind 0, which
 * CallbackRunnable builds for a load error, asks the controller to check again after one second.
 * Kind 1, built for success, and any other kind do not schedule anything.
 */
package preload;

import java.io.IOException;

import playback.FilterViewHolder;

import session.SessionHost;

import util.Callback;

public final class PreloadEventAction implements Callback {
    private final int kind;
    private final FilterViewHolder source;

    public PreloadEventAction(FilterViewHolder source) {
        this.kind = 1;
        this.source = source;
    }

    @Override
    public void accept(Object obj) {
        int i = this.kind;
        // obj must be a ControllerHolder, or the cast throws ClassCastException.
        ControllerHolder holder = (ControllerHolder) obj;
        switch (i) {
            case 0:
                SessionHost owner = source.host;
                PlayerPreloadController controller = holder.controller;
                controller.getClass();
                controller.scheduleCheck(1000);
                return;
            case 1:
                SessionHost owner1 = source.host;
                holder.getClass();
                return;
            default:
                SessionHost owner2 = source.host;
                holder.controller.getClass();
                return;
        }
    }

    /**
     * Only the kind decides what accept does; the exception is not kept.
     */
    public PreloadEventAction(FilterViewHolder source, IOException e, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
