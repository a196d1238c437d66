/*
 * Fills the settings screen's continue-watching card from a loaded History. It first checks that
 * the result still belongs to the current view, refresh generation and config id. A null history
 * shows placeholder icon and texts; otherwise the card shows the poster, title, progress and
 * remarks. If autoPlay is set and host.C() is false, it then opens VideoActivity for that history,
 * or shows a toast when there is none.
 */
package app.settings;

import com.solreza.app.R;
import com.solreza.app.bean.History;
import com.solreza.app.ui.activity.VideoActivity;

import app.callbacks.ComponentHolder;
import app.discovery.ImageLoader;
import app.discovery.TimeFormats;
import app.dispatch.ApiEndpoints;
import app.ui.binding.DetailScrollBinding;

public final class HistoryRefreshTask implements Runnable {
    /**
     * Holds the refreshCounter value from when the task was made; a newer refresh changes the
     * counter and makes run a no-op.
     */
    public final int generation;
    public final History history;
    public final SettingsFragment host;
    public final DetailScrollBinding holder;
    public final boolean autoPlay;
    /**
     * Compared with ApiEndpoints.currentConfigId() in run; a mismatch drops the result without
     * touching the views.
     */
    public final int userId;

    public HistoryRefreshTask(SettingsFragment settingsFragment, DetailScrollBinding detailScrollBinding, int i, int i2, History history, boolean z) {
        this.host = settingsFragment;
        this.holder = detailScrollBinding;
        this.generation = i;
        this.userId = i2;
        this.history = history;
        this.autoPlay = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SettingsFragment settingsFragment = this.host;
        // Skip results for a view, refresh or user that is no longer current
        if (!settingsFragment.B() || settingsFragment.getView() == null || settingsFragment.binding != this.holder || this.generation != settingsFragment.refreshCounter) {
            return;
        }
        int currentUserId = ApiEndpoints.currentConfigId();
        int i = this.userId;
        if (i != currentUserId) {
            return;
        }
        History history = this.history;
        if (history == null) {
            // Clears the image view before setting the fallback drawable.
            ImageLoader.clear(settingsFragment.binding.iconImage);
            settingsFragment.binding.iconImage.setImageResource(R.drawable.ic_my_movie);
            settingsFragment.binding.captionText.setText("暂无观看记录");
            settingsFragment.binding.subtitleText.setText("开始观看后会显示在这里");
            settingsFragment.binding.titleText.setText("去发现");
        } else {
            String vodName = history.getVodName();
            String vodPic = history.getVodPic();
            ImageLoader.load(settingsFragment.binding.iconImage, vodName, vodPic, true);
            settingsFragment.binding.captionText.setText(history.getVodName());
            String vodRemarks = history.getVodRemarks();
            String progress = "未开始";
            // Progress shows only when both position and duration are positive, as two formatted
            // times joined by " / "; a position of 0 keeps the not-started label.
            if (history.getPosition() > 0 && history.getDuration() > 0) {
                progress = TimeFormats.format(history.getPosition()) + " / " + TimeFormats.format(history.getDuration());
            }
            StringBuilder sb = new StringBuilder("看到 ").append(progress);
            // The " · " separator is added only for non-empty remarks, so an empty remark leaves
            // the subtitle as the progress alone.
            if (!vodRemarks.isEmpty()) {
                vodRemarks = " · ".concat(vodRemarks);
            }
            sb.append(vodRemarks);
            settingsFragment.binding.subtitleText.setText(sb.toString());
            settingsFragment.binding.titleText.setText("继续观看");
        }
        // Auto-play acts on the same history that was just rendered, and only after the card has
        // been updated.
        if (this.autoPlay && !settingsFragment.C()) {
            if (this.history == null) {
                ComponentHolder.showToast("还没有观看记录");
            } else {
                VideoActivity.start(settingsFragment.b0(), this.history.getSiteKey(), this.history.getVodId(), this.history.getVodName(), this.history.getVodPic());
            }
        }
    }
}
