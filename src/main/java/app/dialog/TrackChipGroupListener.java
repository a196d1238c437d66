/*
 * Reacts to chip checks in the secondary subtitle card and turns them into a new
 * SecondaryTrackSelection for the TrackPresenter. Kind 0 listens to the group of per-track chips,
 * whose tags carry TrackOption values. Any other kind listens to the mode chips. A non-empty check
 * stores the chosen id under subtitle_secondary_track, applies the new selection and refreshes the
 * presenter.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.MainLayoutBinding;
import app.ui.binding.MultiCardBinding;
import app.presenter.TrackPresenter;
import app.prefs.Prefs;
import listeners.ChipGroupListener;

public final class TrackChipGroupListener implements ChipGroupListener
{
    public final int kind;
    public final TrackPresenter presenter;
    public final SecondaryTrackSelection selection;
    public TrackChipGroupListener(TrackPresenter presenter, SecondaryTrackSelection selection, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.selection = selection;
    }
    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, ArrayList arrayList) {
        Object object;
        switch (this.kind) {
            case 0: {
                // With nothing checked, the current selection is passed back unchanged and no
                // preference is stored.
                if (arrayList.isEmpty()) {
                    this.presenter.updateSelection(this.selection);
                    return;
                }
                int n2 = (Integer)arrayList.get(0);
                View chipView = ((ChipGroup)((MultiCardBinding)((MainLayoutBinding)this.presenter.binding).toolbarBack).actionText).findViewById(n2);
                object = chipView == null ? null : chipView.getTag();
                // A chip that has no TrackOption tag yields -1.
                int n3 = -1;
                if (object instanceof TrackOption) {
                    n3 = ((TrackOption)object).trackId;
                }
                // n3 is either a track id or -1, so Math.max only raises ids below -2 to -2.
                Prefs.put(Math.max(n3, -2), "subtitle_secondary_track");
                this.presenter.applySelection(new SecondaryTrackSelection(this.selection.enabled, n3, this.selection.tracks));
                this.presenter.refresh();
                return;
            }
            default: break;
        }
        SecondaryTrackSelection current = this.selection;
        List<TrackOption> list = current.tracks;
        if (arrayList.isEmpty()) {
            TrackPresenter trackPresenter = this.presenter;
            // Unchecking every chip clears the selection through the presenter and stores no
            // preference.
            trackPresenter.clearSelection(current);
            return;
        }
        int n = (Integer)arrayList.get(0);
        MultiCardBinding multiCardBinding = (MultiCardBinding)((MainLayoutBinding)this.presenter.binding).toolbarBack;
        // The subtitleText chip gives -2. The extraText chip gives the first track's id when the
        // list has one. Any other chip, or an empty list, gives -1. For example, a first track
        // with id 5 stores 5.
        int n4 = n == ((Chip)multiCardBinding.subtitleText).getId() ? -2 : (n == ((Chip)multiCardBinding.extraText).getId() && !list.isEmpty() && !list.isEmpty() ? ((TrackOption)list.get(0)).trackId : -1);
        Prefs.put(Math.max(n4, -2), "subtitle_secondary_track");
        SecondaryTrackSelection updated = new SecondaryTrackSelection(current.enabled, n4, list);
        this.presenter.updateSelection(updated);
        this.presenter.applySelection(updated);
        this.presenter.refresh();
    }
}
