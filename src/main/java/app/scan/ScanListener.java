/*
 * A single callback that receives devices found by a LAN scan.
 */
package app.scan;

import com.solreza.app.bean.Device;

/**
 * Told, on the main thread, of each device a LAN scan finds.
 */
public interface ScanListener {
    void onFind(Device device);
}
