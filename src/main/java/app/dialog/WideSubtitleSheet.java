/*
 * Hosts a TrackPresenter in a side sheet sized by getSheetWidth. createBinding keeps the inflated
 * MainLayoutBinding. populateViews reads that binding, so it must run after createBinding; it
 * builds the presenter from the binding, the SubtitleView and the PlaybackController, then
 * refreshes it. onDestroyView drops both references, so a later populateViews needs a fresh
 * createBinding.
 */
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
 * Side-sheet form of HalfWidthSubtitleSheet with the same TrackPresenter lifecycle. The presenter
 * exists only between populateViews and onDestroyView.
 */
public final class WideSubtitleSheet extends SideSheetDialogFragment {
    public MainLayoutBinding binding;
    public TrackPresenter presenter;
    public final SubtitleView subtitleView;
    public final PlaybackController source;

    public WideSubtitleSheet(SubtitleView subtitleView, PlaybackController source) {
        this.subtitleView = subtitleView;
        this.source = source;
    }

    @Override
    public final void onDestroyView() {
        // Both references are cleared before super.onDestroyView, so neither the presenter nor the
        // binding it was built with is held after the view is gone.
        this.presenter = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.binding = com.bumptech.glide.e_2.a(layoutInflater, viewGroup);
        return this.binding;
    }

    /**
     * Example: on a 1000-px-wide screen 0.44 gives 440 px, which is used unless dpToPx(360) is
     * smaller.
     */
    @Override
    public final int getSheetWidth() {
        // 44% of the screen width, capped at dpToPx(360), as the other side sheets.
        return Math.min(DisplayUtils.dpToPx(360), (int)(DisplayUtils.getScreenWidth(App.context) * 0.44f));
    }

    @Override
    public final void populateViews() {
        this.presenter = new TrackPresenter(this.binding, this.subtitleView, this.source);
        this.presenter.refresh();
    }
}
