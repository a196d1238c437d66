package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solreza.app.App;
import app.discovery.DisplayUtils;
import app.download.DownloadController;
import app.playback.PlaybackController;
import app.ui.binding.FilterPanelBinding;

/**
 * Bottom-sheet form of the video settings panel, half the screen tall. Its DownloadController
 * (the video-adjust controller) exists only between onViewsReady and onDestroyView.
 */
public final class HalfWidthTrackSheet extends BaseDialogFragment {
    public FilterPanelBinding binding;
    public DownloadController controller;
    public final PlaybackController source;

    public HalfWidthTrackSheet(PlaybackController source) {
        this.source = source;
    }

    @Override
    public final void onDestroyView() {
        DownloadController videoController = this.controller;
        if (videoController != null) {
            // Disabled before the binding it was built on is dropped.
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
    public final int getThemeRes() {
        // Half the screen height in pixels, e.g. 2160 gives 1080.
        return DisplayUtils.getScreenHeight(App.context) / 2;
    }

    @Override
    public final void onViewsReady() {
        this.controller = new DownloadController(this.binding, this.source, 0);
        this.controller.refresh();
    }
}
