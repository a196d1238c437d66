/*
 * Dialog for choosing the playback engine. showEngineDialog opens at most one at a time and hands
 * it the PlaybackController and the label to update. createBinding inflates the layout,
 * onSetupViews attaches an EngineOptionListener to each of four views, and onViewsReady marks and
 * focuses the engine option matching b_2.o(engine).
 */
package app.dialog;

import android.support.v4.media.session.b_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.fragment.app.FragmentActivity;
import logging.Logger;
import app.playback.PlaybackController;
import app.ui.binding.PlayerEngineBinding;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.f_2;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;

import java.util.List;

public final class PlayerEngineDialog extends BaseDialogFragment {
    public PlayerEngineBinding binding;
    /**
     * Assigned by showEngineDialog before the dialog is shown; onViewsReady reads engine.
     */
    public PlaybackController engine;
    public TextView engineLabel;

    public static void showEngineDialog(FragmentActivity hostActivity, TextView textView, PlaybackController playbackController) {
        // Only one engine dialog at a time
        for (Object fragment : hostActivity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayerEngineDialog) {
                return;
            }
        }
        PlayerEngineDialog playerEngineDialog = new PlayerEngineDialog();
        playerEngineDialog.engine = playbackController;
        playerEngineDialog.engineLabel = textView;
        playerEngineDialog.show(hostActivity.getSupportFragmentManager(), (String) null);
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.dialog_player_engine, viewGroup, false);
        // i always holds the id being looked up, so the error log names the first view that comes
        // back null.
        int i = R.id.debug;
        AppCompatImageView appCompatImageView = (AppCompatImageView) f_2.i(inflate, i);
        if (appCompatImageView != null) {
            i = R.id.exo;
            MaterialTextView materialTextView = (MaterialTextView) f_2.i(inflate, i);
            if (materialTextView != null) {
                i = R.id.mpv;
                MaterialTextView materialTextView2 = (MaterialTextView) f_2.i(inflate, i);
                if (materialTextView2 != null) {
                    i = R.id.other;
                    MaterialTextView materialTextView3 = (MaterialTextView) f_2.i(inflate, i);
                    if (materialTextView3 != null) {
                        i = R.id.title;
                        MaterialTextView materialTextView4 = (MaterialTextView) f_2.i(inflate, i);
                        if (materialTextView4 != null) {
                            // The title view is checked for presence but not passed into the
                            // binding.
                            this.binding = new PlayerEngineBinding((LinearLayoutCompat) inflate, appCompatImageView, materialTextView, materialTextView2, materialTextView3);
                            return this.binding;
                        }
                    }
                }
            }
        }
        Logger.error("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onSetupViews() {
        // Listener types 0 to 3 go to debug, other, mpv and exo in that order.
        this.binding.debug.setOnClickListener(new EngineOptionListener(this, 0));
        this.binding.other.setOnClickListener(new EngineOptionListener(this, 1));
        this.binding.mpv.setOnClickListener(new EngineOptionListener(this, 2));
        this.binding.exo.setOnClickListener(new EngineOptionListener(this, 3));
    }

    @Override
    public final void onViewsReady() {
        // Index 0 selects mpv and 1 selects exo; any other index leaves both unselected, and focus
        // then goes to exo for 1 and to mpv for every other index.
        int engineIndex = b_2.o(engine);
        this.binding.mpv.setSelected(engineIndex == 0);
        this.binding.exo.setSelected(engineIndex == 1);
        (b_2.o(engine) == 1 ? this.binding.exo : this.binding.mpv).requestFocus();
    }
}
