/*
 * Runs a scan on the scanner it holds. kind is stored but run scans for every kind.
 */
package app.callbacks;

import app.discovery.DeviceScanner;

/**
 * A background step of the device dialogs; kind 8, the one they build, probes the local network
 * for devices with the scanner.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // target must be a DeviceScanner, or the cast throws before any scan starts.
        DeviceScanner.scan((DeviceScanner) target);
    }
}
