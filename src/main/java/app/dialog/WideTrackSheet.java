/*
 * Hosts a DownloadController in a side sheet sized by getSheetWidth. createBinding stores the
 * inflated FilterPanelBinding. populateViews, which must come after it, builds the controller from
 * that binding and the PlaybackController and refreshes it. onDestroyView switches the controller
 * off, then drops it and the binding.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solreza.app.App;
import app.discovery.DisplayUtils;
import app.download.DownloadController;
import app.playback.PlaybackController;
import app.ui.binding.FilterPanelBinding;

/**
 * Side-sheet form of HalfWidthTrackSheet with the same DownloadController lifecycle. The
 * controller exists only between populateViews and onDestroyView.
 */
public final class WideTrackSheet extends SideSheetDialogFragment {
    public FilterPanelBinding binding;
    public DownloadController controller;
    public final PlaybackController source;

    public WideTrackSheet(PlaybackController source) {
        this.source = source;
    }

    @Override
    public final void onDestroyView() {
        // The controller is disabled while its binding's views still exist, and only then are both
        // references cleared ahead of super.onDestroyView; a destroy with no prior populateViews
        // finds null and skips the call.
        DownloadController videoController = this.controller;
        if (videoController != null) {
            videoController.setEnabled(false);
        }
        this.controller = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.binding = com.bumptech.glide.f_2.inflateVideoSettingDialog(layoutInflater, viewGroup);
        return this.binding;
    }

    @Override
    public final int getSheetWidth() {
        // 44% of the screen width, capped at dpToPx(360), as the other side sheets.
        return Math.min(DisplayUtils.dpToPx(360), (int)(DisplayUtils.getScreenWidth(App.context) * 0.44f));
    }

    @Override
    public final void populateViews() {
        this.controller = new DownloadController(this.binding, this.source, 0);
        this.controller.refresh();
    }
}
