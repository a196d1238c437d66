/*
 * Builds the home menu as a titled list from the home_options string array and runs a tapped entry
 * only while enabled is set. The tapped position goes to choose, which acts only when mode is 0.
 * Positions 0 and 1 open LanercActivity with a "mode" extra of 0 or 1, and position 2 opens
 * GuessActivity. Every later position loads the server's live config and hands it to the home
 * screen.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;

import com.solreza.app.R;
import com.solreza.app.bean.Config;
import com.solreza.app.ui.activity.GuessActivity;
import com.solreza.app.ui.activity.HomeActivity;
import com.solreza.app.ui.activity.LanercActivity;

import app.alert.AlertDialogBuilder;
import app.callback3.HomeActivityTask;
import app.dispatch.LiveConfigHolder;
import app.video.ApiHelper;

/**
 * A list of options picked by {@link #mode}; mode 0 is the home tab's menu: the rank, the weekly
 * schedule, "guess you like" and live TV.
 */
public class OptionDialog extends BaseSizedDialog {

    /** Which option list to show (0: the home menu). */
    public int mode;
    /** Whether tapping an option runs it; when false the list is only shown. */
    public boolean enabled;

    @Override
    public AlertDialogBuilder createDialogBuilder() {
        // The array's order must match choose's switch: the label at index i runs case i.
        String[] labels = getResources().getStringArray(R.array.home_options);
        return newAlertBuilder().setTitle(R.string.home_options_title).setItems(labels, (dialog, which) -> {
            if (enabled) {
                choose(which);
            }
        });
    }

    /** Runs the option at the given position of the list. */
    public final void choose(int position) {
        // requireContext is called before the mode check, so choose needs the dialog attached even
        // when it then does nothing.
        Context context = requireContext();
        if (mode != 0) {
            return;
        }
        switch (position) {
            case 0:
                context.startActivity(new Intent(context, LanercActivity.class).putExtra("mode", 0));
                break;
            case 1:
                context.startActivity(new Intent(context, LanercActivity.class).putExtra("mode", 1));
                break;
            case 2:
                context.startActivity(new Intent(context, GuessActivity.class));
                break;
            // Every position past 2 lands here, so any extra labels added to the array would also
            // start live TV.
            default:
                // The server's live config becomes the current one; once it is read the live
                // screen opens on its channels.
                LiveConfigHolder.store.setConfig(Config.find(ApiHelper.baseUrls[0] + "/api/live/config", 1));
                // The cast requires the dialog to be hosted by a HomeActivity whenever this case
                // runs; any other host throws ClassCastException.
                LiveConfigHolder.store.load(new HomeActivityTask((HomeActivity) requireActivity(), 1));
                break;
        }
    }
}
