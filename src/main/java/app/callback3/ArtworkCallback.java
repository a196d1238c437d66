/*
 * A Drawable consumer that sets what it receives as the background of the player layout's video
 * view. The kind field is stored but plays no part in accept.
 */
package app.callback3;

import android.graphics.drawable.Drawable;

import com.solreza.app.ui.activity.VideoActivity;

import java.util.function.Consumer;

/**
 * Takes the artwork loaded for the video screen; kind 1 is the artwork that a play result names,
 * shown on the video view until the video draws.
 */
public final class ArtworkCallback implements Consumer<Drawable> {

    public final VideoActivity activity;
    public final int kind;

    public ArtworkCallback(VideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Drawable artwork) {
        // A null artwork clears the background, since setBackground accepts null.
        activity.binding.playerLayout.videoView.setBackground(artwork);
    }
}
