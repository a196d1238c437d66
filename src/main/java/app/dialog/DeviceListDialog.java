package app.dialog;

import androidx.fragment.app.DialogFragment;

import com.solreza.app.bean.Device;

import java.util.ArrayList;
import java.util.List;

import app.discovery.DeviceCallback;
import app.discovery.DeviceScanner;
import app.scan.ScanListener;

/**
 * The list of devices on the network; an address read from a QR code (CallbackDispatcher kind 0)
 * is probed by its scanner, and each device that answers joins the list once.
 */
public final class DeviceListDialog extends DialogFragment implements DeviceCallback, ScanListener {

    /** Probes LAN addresses for devices; answers come back through onDeviceFound. */
    public final DeviceScanner scanner = new DeviceScanner(this);

    /** The devices found so far, in the order they answered; one per host. */
    public final List<Device> devices = new ArrayList<>();

    @Override
    public void onDeviceFound(Device device) {
        onFind(device);
    }

    @Override
    public void onFind(Device device) {
        for (Device listed : devices) {
            if (listed.getHost().equals(device.getHost())) {
                return;
            }
        }
        devices.add(device);
    }
}
