/*
 * Runs one of four actions on a DeviceDialog, picked by kind. Kind 0 tells the hosting activity
 * the devices changed and closes the dialog. Kind 1 submits the manager's known devices to the
 * adapter, then either hands a kind-2 action to confirmThen or starts a search. Kind 2 deletes
 * stored devices, queues a network scan when autoScan is set, searches and resubmits the list.
 * Kinds 1 and 2 pass a kind-3 instance as the submit callback, and that instance shows the list
 * only when c() is above 0.
 */
package app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import app.discovery.DeviceScanner;
import app.discovery.ExecutorHolder;
import app.dlna.DlnaHolder;
import app.dlna.DlnaManager;
import app.ui.adapter.DeviceHistoryAdapter;

import com.solreza.app.bean.Device;

import org.jupnp.model.types.UDADeviceType;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final DeviceDialog owner;

    public ActionRunnable(DeviceDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // 8 is View.GONE, the hidden state used by the default branch.
        int hidden = 8;
        DeviceDialog owner = this.owner;
        switch (kind) {
            case 0:
                ((DeviceListHost) owner.requireActivity()).onDevicesChanged();
                owner.dismiss();
                return;
            case 1: {
                DeviceHistoryAdapter deviceAdapter = owner.deviceAdapter;
                UDADeviceType deviceType = DlnaManager.deviceType;
                DlnaManager dlnaManager = DlnaHolder.manager;
                deviceAdapter.submitDevices(dlnaManager.getDevices(), new ActionRunnable(owner, 3));
                // When c() returns 0, no search starts here; a kind-2 action is handed to
                // confirmThen instead.
                if (owner.deviceAdapter.c() == 0) {
                    owner.deviceAdapter.confirmThen(new ActionRunnable(owner, 2));
                } else {
                    dlnaManager.search();
                }
                return;
            }
            case 2: {
                Device.delete();
                if (owner.autoScan) {
                    DeviceScanner scanner = owner.scanner;
                    // getClass() throws if scanner is null, before any task is queued.
                    scanner.getClass();
                    ExecutorHolder.executeNetwork(new app.callbacks.ActionRunnable(scanner, 8));
                }
                UDADeviceType deviceType = DlnaManager.deviceType;
                DlnaManager dlnaManager = DlnaHolder.manager;
                dlnaManager.search();
                owner.deviceAdapter.submitDevices(dlnaManager.getDevices(), new ActionRunnable(owner, 3));
                return;
            }
            default:
                ((RecyclerView) owner.binding.recycler).setVisibility(owner.deviceAdapter.c() > 0 ? 0 : hidden);
                return;
        }
    }
}
