/*
 * Handles a tap on a track row. It marks exactly one track of the adapter's list as selected,
 * sends the whole list to the dialog's player and closes the dialog.
 */
package app.ui.adapter;

import android.view.View;

import com.solreza.app.bean.Track;

import app.dialog.TrackSelectionFragment;
import app.ui.binding.DualTextBinding;
import recycler.BaseViewHolder;

import java.util.ArrayList;

/**
 * A track row of the track dialog. Tapping it makes that track the selected one of the list,
 * applies the list to the player and closes the dialog.
 */
public final class TrackViewHolder extends BaseViewHolder implements View.OnClickListener {

    public final MultiTypeAdapter adapter;
    public final DualTextBinding binding;

    public TrackViewHolder(MultiTypeAdapter adapter, DualTextBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        // Only secondaryText listens, so taps elsewhere on the row do nothing here.
        binding.secondaryText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The adapter's host is the TrackSelectionFragment and its items are the Track beans.
        TrackSelectionFragment dialog = (TrackSelectionFragment) adapter.host;
        ArrayList tracks = (ArrayList) adapter.items;
        // position() is read at click time, so the track looked up is the row's current one.
        Track clicked = (Track) tracks.get(position());
        // Compares by reference: only the tapped instance is selected, and an equal but separate
        // Track is cleared.
        for (Object each : tracks) {
            ((Track) each).setSelected(each == clicked);
        }
        // The flags are set first because the player receives the whole list and reads the
        // selection from it; dismissing comes last.
        dialog.player.selectTracks(tracks);
        dialog.dismiss();
    }
}
