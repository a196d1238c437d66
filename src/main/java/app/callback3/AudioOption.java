/*
 * Handles the history a remote fetch produced. On null it restores the frame for another tap and
 * shows an offline toast. Otherwise it starts the video screen for the fetched entry.
 */
package app.callback3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.solreza.app.R;
import com.solreza.app.bean.History;
import com.solreza.app.ui.activity.VideoActivity;

import java.util.function.Consumer;

import app.dialog.ReceiveDialogFragment;
import app.ui.binding.ComponentWrapper;

/** Callback whose role is picked by kind; kind 1 opens the entry a remote fetch returned. */
public final class AudioOption implements Consumer<History> {
    public final Object target;
    public final int kind;

    public AudioOption(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(History history) {
        // target must be a ReceiveDialogFragment for every kind, or the cast throws.
        ReceiveDialogFragment dialog = (ReceiveDialogFragment) target;
        if (history == null) {
            // The fetch failed: the frame can be tapped again.
            ((FrameLayout) ((ComponentWrapper) dialog.binding.progress).first).setVisibility(View.GONE);
            ((FrameLayout) dialog.binding.play).setVisibility(View.VISIBLE);
            ((FrameLayout) dialog.binding.frame).setEnabled(true);
            // The toast text is the device_offline string, built with the context that b0 returns.
            Toast.makeText(dialog.b0(), R.string.device_offline, Toast.LENGTH_SHORT).show();
            return;
        }
        // The site key, vod id, name and picture are taken from the fetched history. Only after
        // this call is k0 called on the dialog.
        VideoActivity.start(dialog.b0(), history.getSiteKey(), history.getVodId(), history.getVodName(), history.getVodPic());
        dialog.k0();
    }
}
