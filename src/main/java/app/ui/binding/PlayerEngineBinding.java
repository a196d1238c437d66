/*
 * Holds the views of the engine picker so the dialog code can wire the debug switch and one click
 * per engine. The LinearLayoutCompat serves as the dialog content.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/** The views of dialog_player_engine: the debug switch and the three engine choices. */
public final class PlayerEngineBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final AppCompatImageView debug;
    public final MaterialTextView exo;
    public final MaterialTextView mpv;
    public final MaterialTextView other;

    /**
     * The three choices share a type, so passing them out of order still compiles and swaps their
     * roles.
     */
    public PlayerEngineBinding(LinearLayoutCompat root, AppCompatImageView debug, MaterialTextView exo, MaterialTextView mpv, MaterialTextView other) {
        this.root = root;
        this.debug = debug;
        this.exo = exo;
        this.mpv = mpv;
        this.other = other;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
