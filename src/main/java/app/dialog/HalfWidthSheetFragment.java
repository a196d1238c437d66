/*
 * A dialog fragment that hosts the shared settings panel and drives it with an AudioSettingsState
 * bound to the given PlaybackController. createBinding inflates and keeps the binding.
 * onViewsReady builds and starts the state from that binding. onDestroyView deactivates the state
 * and then drops both references.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solreza.app.App;
import app.discovery.DisplayUtils;
import app.playback.PlaybackController;
import app.ui.binding.SettingsPanelBinding;
import app.audio.AudioSettingsState;

public final class HalfWidthSheetFragment extends BaseDialogFragment
{
    public SettingsPanelBinding binding;
    public AudioSettingsState track;
    public final PlaybackController source;
    public HalfWidthSheetFragment(PlaybackController source) {
        this.source = source;
    }
    @Override
    public final void onDestroyView() {
        AudioSettingsState audioSettingsState = this.track;
        if (audioSettingsState != null) {
            audioSettingsState.setActive(false);
        }
        this.track = null;
        this.binding = null;
        super.onDestroyView();
    }
    @Override
    public final androidx.viewbinding.ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.binding = android.support.v4.media.session.b_2.a(layoutInflater, viewGroup);
        return this.binding;
    }
    @Override
    public final int getThemeRes() {
        // Returns half the screen height in pixels, for example 1200 for a screen 2400 pixels
        // high.
        return DisplayUtils.getScreenHeight(App.context) / 2;
    }
    @Override
    public final void onViewsReady() {
        // Needs binding to have been set by createBinding, because the state is built from it.
        this.track = new AudioSettingsState(this.binding, this.source);
        this.track.start();
    }
}
