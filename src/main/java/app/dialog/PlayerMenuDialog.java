/*
 * Lists either the store's configs or its live sources, depending on page, and routes a tap
 * through choose with that same page. The names and choose both read LiveConfigHolder.store at
 * their own time, so index i matches only while the store's lists stay unchanged between showing
 * and tapping. When fromPlayer is set, the host must be a LiveActivity, which applies the choice.
 * Otherwise only the store's current config or current live changes.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.solreza.app.bean.Config;
import com.solreza.app.bean.Live;
import com.solreza.app.ui.activity.LiveActivity;

import java.util.List;

import app.alert.AlertDialogBuilder;
import app.dispatch.LiveConfigHolder;
import app.dispatch.LiveConfigStore;

/**
 * The live menu: page 0 lists the live configs (lines), page 1 the current config's live sources.
 * A choice made from the player plays there; otherwise it only becomes the store's current one.
 */
public class PlayerMenuDialog extends DialogFragment {
    /** The list shown: 0 the lines, 1 the live sources. */
    public int page;
    /** Whether the live player opened the menu, so a choice plays in it. */
    public boolean fromPlayer;

    @Override
    public Dialog n0(Bundle savedInstanceState) {
        LiveConfigStore store = LiveConfigHolder.store;
        // Page 0 takes the configs and every other page the lives; the name loop below tells the
        // two kinds apart with instanceof.
        List<?> items = page == 0 ? store.getConfigs() : store.lives;
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < names.length; i++) {
            Object item = items.get(i);
            // A config with no name (a live config made from its address) shows its address.
            names[i] = item instanceof Config ? (((Config) item).getName().isEmpty() ? ((Config) item).getUrl() : ((Config) item).getName()) : ((Live) item).getName();
        }
        return new AlertDialogBuilder(requireContext(), 0).setTitle(page == 0 ? "线路" : "直播源")
                .setItems(names, (dialog, which) -> choose(which)).create();
    }

    /** Makes the item at index of the page shown the current one. */
    public void choose(int index) {
        LiveConfigStore store = LiveConfigHolder.store;
        // Any page but 0 is treated as the live sources, the same split as in the list built
        // above.
        if (page == 0) {
            Config config = store.getConfigs().get(index);
            if (fromPlayer) ((LiveActivity) requireActivity()).applySource(config);
            else store.setConfig(config);
        } else if (fromPlayer) {
            ((LiveActivity) requireActivity()).setIndex(index);
        } else {
            // Only the store's field changes here; no screen is told of the new live.
            store.current = store.lives.get(index);
        }
    }
}
