/*
 * Side sheet that shows the danmaku style settings for a PlaybackController: createBinding
 * inflates and keeps the layout, populateViews then builds a DanmakuStyleHost over it, and
 * onDestroyView drops both references.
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

public final class FullWidthPanelFragment extends SideSheetDialogFragment {
    public MainLayoutBinding binding;
    public final PlaybackController engine;
    public DanmakuStyleHost mLayout;

    public FullWidthPanelFragment(PlaybackController playbackController) {
        this.engine = playbackController;
    }

    @Override
    public final void onDestroyView() {
        DanmakuStyleHost danmakuStyleHost = this.mLayout;
        if (danmakuStyleHost != null) {
            danmakuStyleHost.getClass();
        }
        // Clearing the host and binding keeps neither tied to a destroyed view; a later
        // populateViews needs a fresh createBinding.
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
    public final int getSheetWidth() {
        // Width is the smaller of 360 dp and 44% of the screen width, e.g. with dpToPx(360) at
        // 1080 and a 1080 px screen, min(1080, 475) = 475.
        return Math.min(DisplayUtils.dpToPx(360), (int) (DisplayUtils.getScreenWidth(App.instance) * 0.44f));
    }

    @Override
    public final void populateViews() {
        DanmakuStyleHost danmakuStyleHost = new DanmakuStyleHost(this.binding, this.engine);
        this.mLayout = danmakuStyleHost;
        danmakuStyleHost.setup();
    }
}
