/*
 * Handles clicks on the video screen's controls, with one listener instance per control, chosen by
 * the action code. Codes 0, 1 and 9 open chapter, episode and share fragments, and code 8 builds
 * and shows a cast dialog. Code 5 flips the episode order, and codes 6 and 7 leave or toggle
 * fullscreen. Code 2 searches by the shown title, codes 3 and 4 show info, and every other code
 * opens the menu. Each action works on the VideoActivity given at construction, through its
 * controller and playerHost.
 */
package app.callback3;

import android.os.Environment;
import android.view.View;

import app.callback.PlaybackController;
import app.callback.PlaybackState;
import app.callbacks.ComponentHolder;
import app.callbacks.SearchHost;
import app.dialog.CastDialog;
import app.dialog.ChapterSource;
import app.dialog.EpisodeListDialog;
import app.dialog.EpisodePagerFragment;
import app.dialog.SharePayload;
import app.net.LocalAddress;

import com.github.catvod.Proxy;
import com.solreza.app.R;
import com.solreza.app.bean.CastVideo;
import com.solreza.app.bean.History;
import com.solreza.app.ui.activity.VideoActivity;

import java.util.Iterator;

public final class VideoClickListener2 implements View.OnClickListener {
    public final int action;
    public final VideoActivity activity;

    public VideoClickListener2(VideoActivity videoActivity, int action) {
        this.action = action;
        this.activity = videoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String query;
        VideoActivity target;
        int action = this.action;
        final VideoActivity activity = this.activity;
        switch (action) {
            case 0:
                int code0 = VideoActivity.CODE;
                final ChapterSource chapterSource = new ChapterSource();
                chapterSource.controller = activity.playerHost.controller;
                // The list from x0().c.g() is scanned first, and a new ChapterSource is shown only
                // if none of its entries already is one, so repeated taps do not stack copies. The
                // controls are hidden either way.
                Iterator<z0.u_2> chapterIterator = activity.x0().c.g().iterator();
                while (true) {
                    if (!chapterIterator.hasNext()) {
                        chapterSource.p0(activity.x0(), null);
                        break;
                    } else if (chapterIterator.next() instanceof ChapterSource) {
                        break;
                    }
                }
                activity.hideControls();
                return;
            case 1:
                // In fullscreen the episodes appear in an EpisodePagerFragment, which also gets
                // the current sort direction; otherwise an EpisodeListDialog is used. Both share
                // the adapter's item list and use the same duplicate check.
                if (activity.fullscreen) {
                    final EpisodePagerFragment episodePagerFragment = new EpisodePagerFragment();
                    episodePagerFragment.descending = activity.history.isRevSort();
                    episodePagerFragment.episodes = (java.util.ArrayList) activity.episodeAdapter.items;
                    Iterator<z0.u_2> pagerIterator = activity.x0().c.g().iterator();
                    while (true) {
                        if (!pagerIterator.hasNext()) {
                            episodePagerFragment.p0(activity.x0(), null);
                            return;
                        } else if (pagerIterator.next() instanceof EpisodePagerFragment) {
                            return;
                        }
                    }
                } else {
                    final EpisodeListDialog episodeListDialog = new EpisodeListDialog();
                    episodeListDialog.episodes = (java.util.ArrayList) activity.episodeAdapter.items;
                    Iterator<z0.u_2> listIterator = activity.x0().c.g().iterator();
                    while (true) {
                        if (!listIterator.hasNext()) {
                            episodeListDialog.p0(activity.x0(), null);
                            return;
                        } else if (listIterator.next() instanceof EpisodeListDialog) {
                            return;
                        }
                    }
                }
            case 2:
                // The query is the title text currently shown in the name view, and the toast
                // shows it before the search starts.
                query = activity.binding.name.getText().toString();
                ComponentHolder.showToast(activity.getString(R.string.detail_search, query));
                ((SearchHost) activity.controller.loader).search(query, false);
                return;
            case 3:
                int code3 = VideoActivity.CODE;
                activity.showInfo();
                return;
            case 4:
                int code4 = VideoActivity.CODE;
                activity.showInfo();
                return;
            case 5:
                PlaybackController controller = activity.controller;
                // Flips the sort flag. If the controller state has no history, nothing is stored,
                // but the episodes are reversed still.
                boolean revSort = true ^ activity.history.isRevSort();
                History current = ((PlaybackState) controller.state).history;
                if (current != null) {
                    current.setRevSort(revSort);
                }
                activity.controller.reverseEpisodeOrder(false);
                return;
            case 6:
                if (activity.fullscreen) {
                    activity.exitFullscreen();
                } else {
                    activity.finish();
                }
                return;
            case 7:
                if (activity.fullscreen) {
                    activity.exitFullscreen();
                } else {
                    activity.enterFullscreen();
                }
                // refreshFullscreenState runs after either branch, so it always sees the mode just
                // set.
                activity.refreshFullscreenState();
                return;
            case 8:
                int code8 = VideoActivity.CODE;
                app.playback.PlaybackController playback = activity.playerHost.controller;
                final CastDialog castDialog = new CastDialog();
                // When nothing is playing, CastVideo.create gets the large negative sentinel
                // -9223372036854775807 instead of a real position.
                boolean playing = playback.isPlaying();
                castDialog.playing = playing;
                castDialog.video = CastVideo.create(playback, playing ? playback.player.getCurrentPosition() : -9223372036854775807L);
                target = activity;
                History history = target.history;
                String vodId = history.getVodId();
                // url starts as the vod id and is rewritten into something the cast receiver can
                // fetch. vodId keeps the original for the replacement at the end.
                String url = history.getVodId();
                // Local files are shared through the proxy so the cast target can reach them
                if (url.startsWith("/")) {
                    // For example, with external storage at /storage/emulated/0, the id
                    // /storage/emulated/0/Movies/a.mp4 becomes the proxy base followed by
                    // /file/Movies/a.mp4. Because that starts with http, the next branch is
                    // skipped.
                    String base = "http://" + LocalAddress.getIp() + ":" + Proxy.getPort();
                    url = base + "/file" + url.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "");
                }
                if (url.startsWith("file")) {
                    String base = "http://" + LocalAddress.getIp() + ":" + Proxy.getPort();
                    url = base + "/" + url.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "").replace("://", "");
                }
                // A loopback address is swapped for the device address from LocalAddress.getIp,
                // since loopback is only reachable on the device itself.
                String shared = url.contains("127.0.0.1") ? url.replace("127.0.0.1", LocalAddress.getIp()) : url;
                // The serialized history is sent with every occurrence of the original vod id
                // replaced by the reachable URL.
                castDialog.params.add("history", history.toString().replace(vodId, shared));
                castDialog.show(target);
                return;
            case 9:
                int code9 = VideoActivity.CODE;
                // The share fragment is built by SharePayload.newInstance from the player
                // controller and shown without any duplicate check.
                SharePayload.newInstance(activity.playerHost.controller).p0(activity.x0(), null);
                return;
            default:
                int codeDefault = VideoActivity.CODE;
                activity.showMenu();
                return;
        }
    }
}
