/*
 * Single-method callback that receives a discovered Device.
 */
package app.discovery;

import com.solreza.app.bean.Device;

public interface DeviceCallback {
    void onDeviceFound(Device device);
}
