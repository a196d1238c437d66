/*
 * Runnable for the device dialog whose mode picks one of two steps. Mode 0 either shows the list
 * or passes a mode-1 run to confirmThen. Any other mode deletes stored devices, runs a scanner
 * action on the network executor, and hides the list.
 */
package app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActionRunnable;
import app.discovery.DeviceScanner;
import app.discovery.ExecutorHolder;
import com.solreza.app.bean.Device;

public final class DeviceRefreshRunnable implements Runnable {

    public final int mode;
    public final DeviceDialog fragment;

    public DeviceRefreshRunnable(DeviceDialog dialog, int i) {
        this.mode = i;
        this.fragment = dialog;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                DeviceDialog dialog = fragment;
                // When c() returns 0 the work is deferred; any other result makes the recycler
                // visible (0 is View.VISIBLE).
                if (dialog.deviceAdapter.c() == 0) {
                    dialog.deviceAdapter.confirmThen(new DeviceRefreshRunnable(dialog, 1));
                } else
                    ((RecyclerView) dialog.binding.recycler).setVisibility(0);
                break;
            }
            default: {
                Device.delete();
                DeviceDialog dialog = this.fragment;
                DeviceScanner dm = dialog.scanner;
                ExecutorHolder.executeNetwork(new ActionRunnable(dm, 8));
                ((RecyclerView) dialog.binding.recycler).setVisibility(8);
                break;
            }
        }
    }
}
