package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.media3.ui.SubtitleView;

import com.solreza.app.App;
import app.discovery.DisplayUtils;
import app.playback.PlaybackController;
import app.presenter.TrackPresenter;
import app.ui.binding.MainLayoutBinding;

/**
 * Bottom-sheet form of the subtitle settings panel, half the screen tall. Its TrackPresenter
 * styles the given SubtitleView and exists only between onViewsReady and onDestroyView.
 */
public final class HalfWidthSubtitleSheet extends BaseDialogFragment {
    public MainLayoutBinding binding;
    public TrackPresenter presenter;
    public final SubtitleView subtitleView;
    public final PlaybackController source;

    public HalfWidthSubtitleSheet(SubtitleView subtitleView, PlaybackController source) {
        this.subtitleView = subtitleView;
        this.source = source;
    }

    @Override
    public final void onDestroyView() {
        this.presenter = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.binding = com.bumptech.glide.e_2.a(layoutInflater, viewGroup);
        return this.binding;
    }

    @Override
    public final int getThemeRes() {
        // Half the screen height in pixels, e.g. 2160 gives 1080.
        return DisplayUtils.getScreenHeight(App.context) / 2;
    }

    @Override
    public final void onViewsReady() {
        this.presenter = new TrackPresenter(this.binding, this.subtitleView, this.source);
        this.presenter.refresh();
    }
}
