/*
 * A Runnable whose kind selects one of three jobs, each casting owner to its own type, so a kind
 * built with the wrong owner throws ClassCastException when run. Any other kind does nothing.
 */
package app.common;

import playback.FilterViewHolder;

import preload.PlayerPreloadController;

import session.SessionHost;

/**
 * A task that one owner posts to a handler; kind picks what it does. Kind 7: a device scanner
 * hands a found device to its listener. Kind 26: the disk preload
 * controller's periodic check of the playback position. Kind 27: on the playback thread of a
 * session host, the running position preload is cancelled and dropped.
 */
public final class CallbackTask implements Runnable {
    public final Object owner;
    /** What the task works on besides its owner, or null. */
    public final Object payload;
    public final int kind;

    public CallbackTask(Object owner, int kind) {
        this(owner, null, kind);
    }

    public CallbackTask(Object owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                // A LAN scan found a device: the scanner's listener hears of it on this thread.
                ((app.scan.ScanListener) ((app.discovery.DeviceScanner) owner).host).onFind((com.solreza.app.bean.Device) payload);
                return;
            case 26:
                ((PlayerPreloadController) owner).checkPosition();
                return;
            case 27: {
                SessionHost host = (SessionHost) owner;
                FilterViewHolder task = (FilterViewHolder) host.task;
                // The null check makes a second run harmless, and clearing host.task leaves later
                // code with no running task to see.
                if (task != null) {
                    task.cancel(false);
                    host.task = null;
                }
                return;
            }
            default:
        }
    }
}
