/*
 * A Consumer that takes a Drawable and hands it to the live screen's player view.
 */
package loader;

import android.graphics.drawable.Drawable;

import com.solreza.app.ui.activity.LiveActivity;

import java.util.function.Consumer;

/**
 * Takes a loaded picture for the live screen; kind 0 is the logo of the channel just tuned, shown
 * behind the player until its video draws over it.
 */
public final class ImageCallback implements Consumer<Drawable> {

    public final LiveActivity activity;
    public final int kind;

    public ImageCallback(LiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Drawable logo) {
        // Replaces the player view's background with the given drawable, reached through the
        // activity's playerHolder.
        activity.playerHolder.video.player.setBackground(logo);
    }
}
