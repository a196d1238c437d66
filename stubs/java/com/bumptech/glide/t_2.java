/* Stand-in for Glide's DrawableImageViewTarget under its shortened name. */
package com.bumptech.glide;

import android.widget.ImageView;

/**
 * An image view that a request shows its result in.
 */
public final class t_2 {
    public final ImageView view;

    public t_2(ImageView view) {
        this.view = view;
    }
}
