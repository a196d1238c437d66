/*
 * Handles the three buttons of a TrackSelectionFragment, with the branch chosen by action. Action
 * 0 opens a subtitle search dialog. Action 1 launches a file picker for an external track and
 * pauses playback. Any other value opens a settings sheet for the fragment's trackType. The search
 * and settings paths first call refreshState(false, false, true), then return without showing
 * anything if a matching sheet is already attached to the host. Each settings sheet has a
 * half-width and a wide class, picked by TimeFormats.useWideLayout for the host.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.ui.SubtitleView;

import app.discovery.DocumentPicker;
import app.discovery.TimeFormats;
import app.fragment.ActivityLauncher;
import fragments.FragmentBase;
import fragments.FragmentManagerImpl;
import app.playback.PlaybackController;

import java.util.List;

public final class TrackPanelClickListener implements View.OnClickListener {
    public final int action;
    public final TrackSelectionFragment fragment;

    public TrackPanelClickListener(TrackSelectionFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity host;
        int trackType;
        switch(this.action) {
        case 0:
            // The host screen is read before refreshState is called, and its fragment manager is
            // used for the duplicate check and for show.
            host = this.fragment.getParentSheet();
            this.fragment.refreshState(false, false, true);
            // The dialog is built before the duplicate check and is simply dropped if a
            // SubtitleSearchDialog is already attached.
            SubtitleSearchDialog searchDialog = new SubtitleSearchDialog();
            searchDialog.controller = this.fragment.player;
            List<FragmentBase> openEntries = host.x0().getFragments();

            for(FragmentBase entry : openEntries) {
                if (entry instanceof SubtitleSearchDialog) {
                    return;
                }
            }

            searchDialog.show(host.x0(), (String)null);
            return;
        case 1:
            ActivityLauncher picker = this.fragment.trackPicker;
            (new DocumentPicker(picker)).launch(new String[]{"application/x-subrip", "text/x-ssa", "text/vtt", "application/ttml+xml", "audio/*", "text/*", "application/octet-stream"});
            this.fragment.player.pause();
            return;
        default:
            host = this.fragment.getParentSheet();
            this.fragment.refreshState(false, false, true);
            trackType = this.fragment.trackType;
            // trackType values 1, 2 and 3 each map to one pair of sheet classes; any other value
            // only refreshes and then opens nothing.
            if (trackType == 1) {
                PlaybackController controller = this.fragment.player;
                FragmentManagerImpl manager = host.x0();
                List<FragmentBase> entries = manager.getFragments();

                // The check covers both layout variants, so a sheet opened in one layout also
                // blocks opening the other.
                for(FragmentBase entry : entries) {
                    if (entry instanceof HalfWidthSheetFragment || entry instanceof PlayerSheetFragment) {
                        return;
                    }
                }

                // When useWideLayout(host) is false the half-width sheet is shown, otherwise the
                // wide one; both are given the same controller.
                if (!TimeFormats.useWideLayout(host)) {
                    (new HalfWidthSheetFragment(controller)).show(manager, (String)null);
                    return;
                } else {
                    (new PlayerSheetFragment(controller)).show(manager, (String)null);
                    return;
                }
            } else if (trackType == 2) {
                PlaybackController controller = this.fragment.player;
                FragmentManagerImpl manager = host.x0();
                List<FragmentBase> entries = manager.getFragments();

                for(FragmentBase entry : entries) {
                    if (entry instanceof HalfWidthTrackSheet || entry instanceof WideTrackSheet) {
                        return;
                    }
                }

                if (!TimeFormats.useWideLayout(host)) {
                    (new HalfWidthTrackSheet(controller)).show(manager, (String)null);
                    return;
                } else {
                    (new WideTrackSheet(controller)).show(manager, (String)null);
                    return;
                }
            } else if (trackType == 3) {
                // Subtitle sheets also receive the fragment's subtitleView along with the
                // controller.
                SubtitleView subtitleView = this.fragment.subtitleView;
                PlaybackController controller = this.fragment.player;
                FragmentManagerImpl manager = host.x0();
                List<FragmentBase> entries = manager.getFragments();

                for(FragmentBase entry : entries) {
                    if (entry instanceof HalfWidthSubtitleSheet || entry instanceof WideSubtitleSheet) {
                        return;
                    }
                }

                if (!TimeFormats.useWideLayout(host)) {
                    (new HalfWidthSubtitleSheet(subtitleView, controller)).show(manager, (String)null);
                    return;
                } else {
                    (new WideSubtitleSheet(subtitleView, controller)).show(manager, (String)null);
                    return;
                }
            } else {
                return;
            }
        }
    }
}
