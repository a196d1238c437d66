/*
 * Holds the bound views of the receive dialog layout, one final reference each, with the
 * RelativeLayout as root. This binding looks nothing up and inflates nothing. The caller must find
 * every view and pass it to the constructor in the declared parameter order, together with the
 * viewType tag.
 */
package app.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import app.ui.binding.ComponentWrapper;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The receive dialog (dialog_receive): card frame, sender, poster, name, play button and the progress include.
 */
public final class ViewSet implements androidx.viewbinding.ViewBinding {

    /** Which layout was bound; the same binding class serves several. */
    public final int viewType;

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final MaterialTextView from;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final MaterialTextView name;

    @NonNull
    public final FrameLayout play;

    /**
     * The progress include is held through a ComponentWrapper rather than as a plain view.
     */
    @NonNull
    public final ComponentWrapper progress;

    public ViewSet(@NonNull RelativeLayout root, @NonNull FrameLayout frame, @NonNull MaterialTextView from, @NonNull ShapeableImageView image, @NonNull MaterialTextView name, @NonNull FrameLayout play, @NonNull ComponentWrapper progress, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.frame = frame;
        this.from = from;
        this.image = image;
        this.name = name;
        this.play = play;
        this.progress = progress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
