/*
 * Dialog fragment holding the same danmaku style settings layout as the side sheet variant, built
 * the same way: createBinding keeps the binding, onViewsReady wraps it in a DanmakuStyleHost with
 * the PlaybackController, and onDestroyView releases both.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.danmaku.DanmakuStyleHost;
import danmaku.DanmakuUtils;
import app.discovery.DisplayUtils;
import app.playback.PlaybackController;
import app.ui.binding.MainLayoutBinding;
import androidx.viewbinding.ViewBinding;

import com.solreza.app.App;

public final class HalfWidthPanelFragment extends BaseDialogFragment {
    public MainLayoutBinding binding;
    public final PlaybackController engine;
    public DanmakuStyleHost mLayout;

    public HalfWidthPanelFragment(PlaybackController playbackController) {
        this.engine = playbackController;
    }

    @Override
    public final void onDestroyView() {
        DanmakuStyleHost danmakuStyleHost = this.mLayout;
        if (danmakuStyleHost != null) {
            danmakuStyleHost.getClass();
        }
        this.mLayout = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        MainLayoutBinding inflate = DanmakuUtils.inflateDanmakuSettings(layoutInflater, viewGroup);
        this.binding = inflate;
        return inflate;
    }

    @Override
    public final int getThemeRes() {
        // Returns half the screen height in pixels, e.g. 2400 gives 1200; integer division drops
        // the remainder, so 2401 also gives 1200.
        return DisplayUtils.getScreenHeight(App.instance) / 2;
    }

    @Override
    public final void onViewsReady() {
        // Needs the binding already set by createBinding, since the host is built from it.
        DanmakuStyleHost danmakuStyleHost = new DanmakuStyleHost(this.binding, this.engine);
        this.mLayout = danmakuStyleHost;
        danmakuStyleHost.setup();
    }
}
