/*
 * Two callbacks on a Device: one answers whether it may be selected, and the other receives the
 * selection.
 */
package app.ui.adapter;

import com.solreza.app.bean.Device;

public interface DeviceCallback {
    boolean isSelectable(Device device);
    void onSelected(Device device);
}
