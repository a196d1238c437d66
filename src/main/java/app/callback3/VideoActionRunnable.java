/*
 * Runs one of twelve VideoActivity actions each time run() is called, chosen by the mode fixed at
 * construction. Besides modes above 10, negative modes also reach the branch that clears
 * detailState.pending.
 */
package app.callback3;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.ui.activity.VideoActivity;

import app.discovery.TimeFormats;
import discovery.ViewAnimations;

/**
 * Deferred UI actions for VideoActivity, chosen by mode. Any mode above 10 clears detailState.pending.
 */
public final class VideoActionRunnable implements Runnable {
    public final VideoActivity activity;
    public final int mode;

    public VideoActionRunnable(VideoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int requestCode = VideoActivity.REQUEST_CODE;
                this.activity.restorePlayback();
                return;
            }
            case 1: {
                // Does nothing in fullscreen. Otherwise it reapplies the system bars, then asks
                // the decor view to dispatch insets again and redraw so the change shows.
                if (this.activity.fullscreen) {
                    return;
                }
                TimeFormats.applySystemBars(this.activity);
                this.activity.getWindow().getDecorView().requestApplyInsets();
                this.activity.getWindow().getDecorView().invalidate();
                return;
            }
            case 2: {
                this.activity.binding.episodeList.h0(this.activity.episodeAdapter.getPosition());
                return;
            }
            case 3: {
                int requestCode = VideoActivity.REQUEST_CODE;
                this.activity.loadDetail();
                return;
            }
            case 4: {
                ViewAnimations.fadeIn((MaterialTextView) this.activity.binding.hintLayout.hintText);
                // hideHintRunnable is posted 1000 ms after the fade-in starts, so hiding begins
                // one second later.
                App.postDelayed(this.activity.hideHintRunnable, 1000L);
                return;
            }
            case 5: {
                int requestCode = VideoActivity.REQUEST_CODE;
                this.activity.updateProgress();
                return;
            }
            case 6: {
                int requestCode = VideoActivity.REQUEST_CODE;
                this.activity.showError(this.activity.getString(R.string.error_detail));
                this.activity.binding.refreshButton.setEnabled(true);
                this.activity.binding.stateLayout.setState(3);
                this.activity.setControlsEnabled(true);
                return;
            }
            case 7: {
                // highlight_comment_id is read from the launch intent, and is 0 when absent,
                // before the comment tab opens.
                this.activity.commentPanel.highlightedId = this.activity.getIntent().getIntExtra("highlight_comment_id", 0);
                this.activity.commentPanel.showCommentTab();
                return;
            }
            case 8: {
                TimeFormats.showKeyboard(this.activity.binding.danmakuInput);
                return;
            }
            case 9: {
                int requestCode = VideoActivity.REQUEST_CODE;
                this.activity.showControls();
                this.activity.scheduleHideControls();
                return;
            }
            case 10: {
                int requestCode = VideoActivity.REQUEST_CODE;
                // Skipped when the activity is finishing or destroyed, so a run that arrives after
                // the screen is left does not reload the source.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.reloadSource();
                }
                return;
            }
            default: {
                this.activity.detailState.pending = null;
            }
        }
    }
}
