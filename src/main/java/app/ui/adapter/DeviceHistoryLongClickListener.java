/*
 * Handles a long press on a DeviceHistoryAdapter row, with the mode fixed at construction. Mode 1
 * edits the adapter's list directly. Every other mode hands the History item to the adapter's
 * owner, which must be a HistoryActivity.
 */
package app.ui.adapter;

import android.view.View;

import com.solreza.app.bean.Device;
import com.solreza.app.bean.History;
import com.solreza.app.ui.activity.HistoryActivity;

import java.util.ArrayList;

/**
 * A long press on a DeviceHistoryAdapter row removes its entry. Mode 1 takes the device off the
 * device list; mode 2 asks the HistoryActivity to confirm deleting the history entry. Returning
 * true consumes the press.
 */
public final class DeviceHistoryLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final DeviceHistoryAdapter owner;
    /** The row's Device in mode 1, its History in mode 2. */
    public final Object item;

    public DeviceHistoryLongClickListener(DeviceHistoryAdapter owner, Object item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 1:
                // Works on a copy of the shown list, then submits the copy as the new list.
                ArrayList devices = new ArrayList(this.owner.differ.currentList);
                // The cast selects remove(Object), not remove(int), so the first element equal to
                // the device is removed.
                devices.remove((Device) this.item);
                this.owner.submitList(devices, null);
                return true;
            // Any mode other than 1, not only 2, takes this branch.
            default:
                ((HistoryActivity) this.owner.owner).confirmDelete((History) this.item);
                return true;
        }
    }
}
