package app.dialog;

/** An activity that shows a device list and hears when its devices changed. */
public interface DeviceListHost {
    void onDevicesChanged();
}
