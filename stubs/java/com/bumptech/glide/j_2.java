/* Stand-in for Glide's AppGlideModule under its shortened name. */
package com.bumptech.glide;

import android.content.Context;

/**
 * An app's Glide set-up: options for the builder, components for the registry, and the request
 * manager type.
 */
public abstract class j_2 {
    public final int kind;

    public j_2(int kind) {
        this.kind = kind;
    }

    /** Registers the app's components. */
    public void N(Context context, c_2 glide, q_2 registry) {
    }

    /** Sets the app's options on the builder. */
    public void e(Context context, l_2 builder) {
    }

    /** The factory of the app's request managers; null for plain ones. */
    public s7.ManagerFactory managerFactory() {
        return null;
    }
}
