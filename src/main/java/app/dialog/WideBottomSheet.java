/*
 * Dialog counterpart of NarrowBottomSheet, built on BaseDialogFragment. It hosts the same
 * SpeedSettingsPanel for a PlaybackController and builds it in onViewsReady. The panel and binding
 * are released in onDestroyView.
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

public final class WideBottomSheet extends BaseDialogFragment
{
    public final boolean autoStart;
    public final PlaybackController source;
    public ItemBinding binding;
    public SpeedSettingsPanel presenter;

    public WideBottomSheet(PlaybackController factory, boolean autoStart)
    {
        this.source = factory;
        this.autoStart = autoStart;
    }

    @Override
    public final void onDestroyView()
    {
        // Both are cleared before the superclass destroys the view, so neither holds the old view
        // tree afterward.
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

    /**
     * Integer division truncates, so a 1081px-tall screen yields 540, the same as a 1080px screen.
     */
    @Override
    public final int getThemeRes()
    {
        // Half the screen height as resolved pixel count
        return DisplayUtils.getScreenHeight(App.instance) / 2;
    }

    @Override
    public final void onViewsReady()
    {
        // The panel is created only after the views are ready, so it binds to a fully inflated
        // binding.
        this.presenter = new SpeedSettingsPanel(this.binding, this.source, this.autoStart);
        this.presenter.bindControls();
    }
}
