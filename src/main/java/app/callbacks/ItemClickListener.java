/*
 * Serves as the row click listener for three different adapters, chosen by kind. Kind 0 applies a
 * playback speed from a SpeedAdapter, kind 1 switches the source in a SectionVodAdapter and
 * restarts playback in VideoActivity, and any other kind moves a filter pager to a tab. The owner
 * is cast to the adapter type that matches kind, so a mismatched kind and owner fails with a
 * ClassCastException on click.
 */
package app.callbacks;

import android.view.View;

import app.callback.PlaybackController;
import app.callback.PlaybackState;
import app.settings.FilterHost;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.adapter.SectionVodAdapter;

import com.solreza.app.bean.Result;
import com.solreza.app.ui.activity.VideoActivity;
import com.solreza.app.ui.custom.CustomViewPager;

import pager.ViewPagerBase;

import recycler.ItemAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final ItemAdapter owner;
    public final int position;

    /**
     * The caller must pass a kind that matches the adapter type of itemAdapter.
     */
    public ItemClickListener(ItemAdapter itemAdapter, int position, int kind) {
        this.kind = kind;
        this.owner = itemAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SpeedAdapter speedAdapter = (SpeedAdapter) this.owner;
                PlayerFragment playerFragment = speedAdapter.owner;
                int i = speedAdapter.selectedIndex;
                int i2 = this.position;
                // A speed is applied only when the clicked row is not already selected; the popup
                // is dismissed either way.
                if (i2 != i) {
                    PlayerFragment.applySpeed(playerFragment, speedAdapter.values[i2]);
                }
                playerFragment.speedPopup.dismiss();
                return;
            }
            case 1: {
                SectionVodAdapter sectionVodAdapter = (SectionVodAdapter) this.owner;
                ((Result) sectionVodAdapter.result).getUrl().set(this.position);
                VideoActivity videoActivity = (VideoActivity) sectionVodAdapter.activity;
                Result result = (Result) sectionVodAdapter.result;
                // The episodeChanged flag is set even when playback does not restart below.
                videoActivity.episodeChanged = true;
                SectionVodAdapter episodeAdapter = videoActivity.episodeAdapter;
                episodeAdapter.result = result;
                episodeAdapter.refresh();
                SectionVodAdapter episodeListAdapter = videoActivity.episodeListAdapter;
                episodeListAdapter.result = result;
                episodeListAdapter.refresh();
                PlaybackController playbackController = videoActivity.playbackController;
                PlaybackState playbackState2 = (PlaybackState) playbackController.state;
                // Playback restarts only when the state reports playable episodes. The new source
                // resumes from the video view's current position, and the next episode is
                // preloaded afterwards.
                if (playbackState2.hasPlayableEpisodes()) {
                    playbackState2.result = result;
                    playbackState2.sourceIndex = result.getUrl().getPosition();
                    playbackController.resetPlayer();
                    VideoActivity videoActivity2 = (VideoActivity) playbackController.activity;
                    playbackController.startVideo(result, videoActivity2.binding.playerLayout.videoView.getCurrentPosition(), playbackState2.currentEpisode());
                    playbackController.preloadNextEpisode();
                }
                // This adapter is refreshed last so that it shows the new selection.
                sectionVodAdapter.refresh();
                return;
            }
            default: {
                FilterHost filterHost = (FilterHost) ((MultiTypeAdapter) this.owner).host;
                ViewPagerBase pager = (CustomViewPager) filterHost.binding.confirmField;
                int position = this.position;
                // The pager page and the type adapter's selection are set to the same position,
                // which keeps the highlighted tab in step with the page shown.
                pager.setCurrentItem(position);
                filterHost.typeAdapter.selectItem(position);
                return;
            }
        }
    }

    /**
     * The category is not stored; kind is fixed at 2, which takes the default branch in onClick.
     */
    public ItemClickListener(MultiTypeAdapter multiTypeAdapter, int i, com.solreza.app.bean.Class category) {
        this.kind = 2;
        this.owner = multiTypeAdapter;
        this.position = i;
    }
}
