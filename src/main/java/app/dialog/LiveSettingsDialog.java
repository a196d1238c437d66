package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alert.AlertDialogBuilder;
import app.dispatch.LiveConfigHolder;

/**
 * Lists the live sources with their boot and pass flags; a tap on a flag flips and saves it.
 */
public final class LiveSettingsDialog extends DialogFragment {
    /** The list of sources, made with the dialog. */
    public LiveSettingsAdapter channelFragment;

    @Override
    public Dialog n0(Bundle savedInstanceState) {
        channelFragment = new LiveSettingsAdapter(this, LiveConfigHolder.instance.getAll());
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(channelFragment);
        return new AlertDialogBuilder(requireContext(), 0).setTitle("直播源").setView(list).create();
    }
}
