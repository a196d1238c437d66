/*
 * One click listener for two unrelated uses, picked by kind. Each constructor fills only the
 * fields its kind reads and leaves the rest null, so kind must match the constructor that built
 * the listener. Any kind other than 0 takes the expand path and needs fragment, rows, label and
 * arrow set.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.settings.SocialFragment;

import media.MediaPlayer;
import media.TrackGroup;
import media.TrackParameters;

/**
 * Kind 0 selects a track row of the player's track list. Kind 1 expands or collapses a card's
 * extra rows (the community feed's further announcements), keeping the state in the fragment so it
 * survives rebinds, and turns the label and arrow to match.
 */
public final class ToggleListener implements View.OnClickListener {

    public final int kind;
    public final SocialFragment fragment;
    public final List<View> rows;
    public final TextView label;
    public final ImageView arrow;
    public final TrackSelectionAdapter adapter;
    public final MediaPlayer player;
    public final TrackGroup trackGroup;
    public final TrackOption option;

    public ToggleListener(int kind, TrackSelectionAdapter adapter, MediaPlayer player, TrackGroup trackGroup, TrackOption option) {
        this.kind = kind;
        this.adapter = adapter;
        this.player = player;
        this.trackGroup = trackGroup;
        this.option = option;
        this.fragment = null;
        this.rows = null;
        this.label = null;
        this.arrow = null;
    }

    public ToggleListener(int kind, SocialFragment fragment, List<View> rows, TextView label, ImageView arrow) {
        this.kind = kind;
        this.fragment = fragment;
        this.rows = rows;
        this.label = label;
        this.arrow = arrow;
        this.adapter = null;
        this.player = null;
        this.trackGroup = null;
        this.option = null;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // The track becomes the group's only override when the player allows track selection
            // (command 29); the settings window closes either way.
            if (player.isCommandAvailable(29)) {
                TrackParameters parameters = player.getTrackParameters();
                // The override replaces the group's selection with the single track at
                // option.index, and the type is re-enabled so the chosen track is used even if
                // that track type had been disabled.
                player.setTrackParameters(parameters.buildUpon().setOverrideForType(trackGroup, new int[]{option.index}).setTrackTypeDisabled(trackGroup.descriptor.type, false).build());
            }
            adapter.owner.settingsWindow.dismiss();
            return;
        }
        // The flag lives in the fragment, not in the listener, so a rebound card reads the same
        // state; each click flips it.
        boolean expanded = !fragment.pendingFlag;
        fragment.pendingFlag = expanded;
        for (View row : rows) row.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // The first announcement always shows, so the total is the extra rows plus one.
        label.setText(expanded ? "收起公告" : ("展开全部 " + (rows.size() + 1) + " 条公告"));
        // The arrow turns to -90 degrees when expanded and to 90 when collapsed.
        arrow.setRotation(expanded ? -90.0f : 90.0f);
    }
}
