/*
 * Wraps the view binding of one vod grid card so the adapter can reach its views; the root view
 * and the click listener go to VodViewHolder.
 */
package app.vod;

import androidx.viewbinding.ViewBinding;

import app.lifecycle.VodViewHolder;
import app.settings.ClickListener;

/**
 * The oval and list cards of the vod grid: poster, name and, in the list layout, the remark.
 */
public final class VodSimpleHolder extends VodViewHolder {

    public final ViewBinding binding;

    public VodSimpleHolder(ViewBinding binding, ClickListener listener) {
        super(binding.getRoot(), listener);
        this.binding = binding;
    }
}
