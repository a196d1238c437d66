/* Stand-in for Glide's RequestManager under its shortened name: only the members the app uses. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Starts requests for one lifecycle, with the default options set on it.
 */
public class v_2 {
    public final c_2 c;
    public final Context h;
    /** The lifecycle this manager follows. */
    public final s7.f_2 i;
    public final s1.j_2 treeNode;
    /** The options every request of this manager starts from, or null. */
    public v7.g_2 defaultOptions;

    public v_2(c_2 glide, s7.f_2 lifecycle, s1.j_2 treeNode, Context context) {
        this.c = glide;
        this.i = lifecycle;
        this.treeNode = treeNode;
        this.h = context;
        // The lifecycle is joined on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            lifecycle.e(this);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> i.e(this));
        }
    }

    /** A request whose target gets a resource of class {@code cls}. */
    public s_2 b(Class cls) {
        return new s_2(c, this, cls, h);
    }

    /** A request whose target gets a Bitmap. */
    public s_2 d() {
        return b(Bitmap.class);
    }

    /** A request whose target gets a Drawable. */
    public s_2 h() {
        return b(Drawable.class);
    }

    public s_2 q(File file) {
        return h().N(file);
    }

    public s_2 r(Object model) {
        return h().O(model);
    }

    public s_2 s(String model) {
        return h().P(model);
    }

    /** Sets the options every later request starts from. */
    public void v(v7.g_2 options) {
        v7.g_2 copy = (v7.g_2) options.clone();
        copy.o();
        defaultOptions = copy;
    }

    /** Cancels the target's request and empties it. */
    public void o(t_2 target) {
        c.clear(target);
    }
}
