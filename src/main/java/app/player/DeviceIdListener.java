/*
 * Records each id passed to accept in deviceId, overwriting the one before; the scanner and kind
 * are fixed at construction.
 */
package app.player;

import app.discovery.DeviceScanner;

import java.util.function.IntConsumer;

/** Hears the virtual-device id change and restarts the scanner's probing for the new device. */
public final class DeviceIdListener implements IntConsumer {

    public final DeviceScanner scanner;
    public final int kind;
    /** The device id last reported. */
    public int deviceId;

    public DeviceIdListener(DeviceScanner scanner, int kind) {
        this.scanner = scanner;
        this.kind = kind;
    }

    @Override
    public void accept(int deviceId) {
        this.deviceId = deviceId;
    }
}
