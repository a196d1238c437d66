/*
 * Shows the selectable tracks of one track type. Row 0 is an "auto" row for type 0 and a "none"
 * row otherwise, and each later row i shows items[i - 1]. setTracks replaces the items and updates
 * the owner's track button by whether any option is flagged supported. Binding reads the player's
 * track parameters to place check marks, and each row gets a listener that acts on the player.
 * owner and view are the same fragment.
 */
package app.callbacks;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import collect.ImmutableOptionList;

import com.solreza.app.R;

import java.util.ArrayList;
import java.util.List;

import media.MediaPlayer;
import media.TrackGroup;
import media.TrackParameters;

import recycler.BaseViewHolder;
import recycler.ItemAdapter;

public final class TrackSelectionAdapter extends ItemAdapter {
    public final int trackType;
    public final PlayerFragment owner;
    public final PlayerFragment view;
    public List items = new ArrayList<>();

    public TrackSelectionAdapter(PlayerFragment playerFragment, int trackType) {
        this.trackType = trackType;
        this.owner = playerFragment;
        this.view = playerFragment;
    }

    private final void acceptLabel(String label) {}

    @Override
    public final int getItemCount() {
        // The extra row is added only when there are items, so an empty list shows no rows at all,
        // not even the auto or none row. Three tracks give four rows.
        return this.items.isEmpty() ? 0 : this.items.size() + 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // Both branches call bindRow; the split by type happens there.
        switch (this.trackType) {
            case 1:
                bindRow((TrackViewHolder) baseViewHolder, i);
                return;
            default:
                bindRow((TrackViewHolder) baseViewHolder, i);
                return;
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TrackViewHolder(LayoutInflater.from(this.view.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
    }

    /**
     * Returns true as soon as any item's track group has an override in the given parameters, and
     * false for an empty list.
     */
    public boolean hasSelectedTrack(TrackParameters parameters) {
        for (int index = 0; index < this.items.size(); index++) {
            TrackGroup trackGroup = ((TrackOption) this.items.get(index)).group.trackGroup;
            if (parameters.overrides.containsKey(trackGroup)) {
                return true;
            }
        }
        return false;
    }

    public void setTracks(List tracks) {
        PlayerFragment owner = this.owner;
        ImageView button = owner.trackButton;
        boolean anySelected = false;
        ImmutableOptionList options = (ImmutableOptionList) tracks;
        for (int index = 0; index < options.size(); index++) {
            TrackOption trackOption = (TrackOption) options.get(index);
            // The button shows the "on" state when any option's supported flag at its index is
            // true; an empty list leaves the "off" state.
            if (trackOption.group.supported[trackOption.index]) {
                anySelected = true;
                break;
            }
        }
        if (button != null) {
            button.setImageDrawable(anySelected ? owner.subtitleOnDrawable : owner.subtitleOffDrawable);
            button.setContentDescription(anySelected ? owner.subtitleOnDescription : owner.subtitleOffDescription);
        }
        // The new list is stored after the button update, and no rebind is started here.
        this.items = tracks;
    }

    public void bindRow(TrackViewHolder trackViewHolder, int i) {
        switch (this.trackType) {
            case 1:
                bindTrack(trackViewHolder, i);
                // For type 1, the check on track rows is recomputed from the supported flag alone,
                // replacing the one bindTrack set from overrides. Row 0 keeps what bindTrack set.
                if (i > 0) {
                    TrackOption trackOption = (TrackOption) this.items.get(i - 1);
                    trackViewHolder.check.setVisibility(trackOption.group.supported[trackOption.index] ? 0 : 4);
                }
                return;
            default:
                bindTrack(trackViewHolder, i);
                return;
        }
    }

    public final void bindTrack(TrackViewHolder trackViewHolder, int i) {
        MediaPlayer player = this.view.player;
        // With no player, the holder is left as it was, so a recycled row keeps its previous
        // content.
        if (player == null) {
            return;
        }
        if (i == 0) {
            switch (this.trackType) {
                case 0: {
                    trackViewHolder.label.setText(R.string.exo_track_selection_auto);
                    MediaPlayer mediaPlayer = this.owner.player;
                    mediaPlayer.getClass();
                    boolean hasOverride = hasSelectedTrack(mediaPlayer.getTrackParameters());
                    // The auto row is checked only when no listed group has an override.
                    trackViewHolder.check.setVisibility(!hasOverride ? 0 : 4);
                    trackViewHolder.itemView.setOnClickListener(new ActionClickListener(this, 1));
                    break;
                }
                default: {
                    trackViewHolder.label.setText(R.string.exo_track_selection_none);
                    boolean noneSelected = true;
                    // The none row is checked only when no option is flagged supported.
                    for (int index = 0; index < this.items.size(); index++) {
                        TrackOption trackOption = (TrackOption) this.items.get(index);
                        if (trackOption.group.supported[trackOption.index]) {
                            noneSelected = false;
                            break;
                        }
                    }
                    trackViewHolder.check.setVisibility(noneSelected ? 0 : 4);
                    trackViewHolder.itemView.setOnClickListener(new ActionClickListener(this, 3));
                    break;
                }
            }
            return;
        }
        TrackOption trackOption = (TrackOption) this.items.get(i - 1);
        TrackGroup trackGroup = trackOption.group.trackGroup;
        // A track row is checked only when its group has an override and its option is flagged
        // supported. For example, an override with the flag false leaves the row unchecked.
        boolean z = player.getTrackParameters().overrides.get(trackGroup) != null && trackOption.group.supported[trackOption.index];
        trackViewHolder.label.setText(trackOption.label);
        trackViewHolder.check.setVisibility(z ? 0 : 4);
        // The toggle listener gets the player, the group and the option, so it can act on this
        // track when the row is clicked.
        trackViewHolder.itemView.setOnClickListener(new ToggleListener(0, this, player, trackGroup, trackOption));
    }
}
