/*
 * Side sheet that hosts a SpeedSettingsPanel for a PlaybackController. Its width is whichever is
 * smaller: 360dp or 44% of the screen width. The panel is built from the binding in populateViews
 * and released in onDestroyView.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.d_2;
import com.solreza.app.App;

import app.discovery.DisplayUtils;
import app.playback.PlaybackController;
import app.ui.binding.ItemBinding;
import androidx.viewbinding.ViewBinding;

public final class NarrowBottomSheet extends SideSheetDialogFragment
{
    public final boolean autoStart;
    public final PlaybackController source;
    public ItemBinding binding;
    public SpeedSettingsPanel presenter;

    public NarrowBottomSheet(PlaybackController factory, boolean autoStart)
    {
        this.source = factory;
        this.autoStart = autoStart;
    }

    @Override
    public final void onDestroyView()
    {
        // References are dropped before the superclass tears down the view, so neither the panel
        // nor the binding outlives it.
        this.presenter = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container)
    {
        this.binding = d_2.d(inflater, container);
        return this.binding;
    }

    @Override
    public final int getSheetWidth()
    {
        int maxDp = DisplayUtils.dpToPx(360);
        // Example: a 1920px-wide screen gives 844px. If 360dp is 1080px on that device, the sheet
        // is 844px wide.
        int percentWidth = (int) (DisplayUtils.getScreenWidth(App.instance) * 0.44f);
        return Math.min(maxDp, percentWidth);
    }

    @Override
    public final void populateViews()
    {
        this.presenter = new SpeedSettingsPanel(this.binding, this.source, this.autoStart);
        this.presenter.bindControls();
    }
}
