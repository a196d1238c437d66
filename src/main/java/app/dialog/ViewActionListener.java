/*
 * Click handler for the device dialog. Action 0 cycles the sync mode and its button icon, and
 * action 1 opens ScanActivity through the dialog's launcher. Any other action passes a mode-1
 * DeviceRefreshRunnable to the device adapter's confirmThen.
 */
package app.dialog;

import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.solreza.app.ui.activity.ScanActivity;
import app.prefs.Prefs;

public final class ViewActionListener implements View.OnClickListener {

    public final int action;
    public final DeviceDialog fragment;

    public ViewActionListener(DeviceDialog dialog, int i) {
        this.action = i;
        this.fragment = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                int prefId = (int) Math.min(2, Math.max((long) Prefs.get(0, "sync_mode"), (long) 0));
                DeviceDialog dialog = fragment;
                TypedArray icons = dialog.syncIcons;
                // The stored mode, clamped to 0..2, advances by one and wraps to 0 at the last
                // icon index. With three icons, 0 becomes 1, 1 becomes 2, and 2 becomes 0.
                if (prefId == icons.length() - 1){
                    prefId = 0;
                }
                else{
                    prefId++;
                }
                Prefs.put((int) Math.min(2, Math.max(prefId, (long) 0)), "sync_mode");
                ((AppCompatImageView) dialog.binding.syncButton).setImageResource(icons.getResourceId(prefId, 0));
                ((AppCompatImageView) dialog.binding.syncButton).setTag(String.valueOf(prefId));
                break;
            case 1:
                DeviceDialog scanner = fragment;
                scanner.scanLauncher.launch(new Intent(scanner.requireContext(), ScanActivity.class));
                break;
            default: {
                DeviceDialog playbackSettings = fragment;
                playbackSettings.deviceAdapter.confirmThen(new DeviceRefreshRunnable(playbackSettings, 1));
                break;
            }
        }
    }
}
