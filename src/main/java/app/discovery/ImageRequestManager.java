/*
 * Request manager whose builder factory b creates ImageRequestBuilder instances, so typed calls
 * return that subclass. h() asks b for a Drawable builder. v() passes options to super only as a
 * Coroutines instance, wrapping any other type first.
 */
package app.discovery;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class ImageRequestManager extends com.bumptech.glide.v_2 {
    @Override
    public final com.bumptech.glide.s_2 b(Class cls) {
        // Passes the inherited fields c and h along with this manager to each new builder.
        return new ImageRequestBuilder(c, this, cls, h);
    }

    @Override
    public final com.bumptech.glide.s_2 d() {
        // This cast succeeds only if super.d() returns an ImageRequestBuilder, and throws
        // otherwise.
        return (ImageRequestBuilder) super.d();
    }

    @Override
    public final com.bumptech.glide.s_2 h() {
        return (ImageRequestBuilder) b(Drawable.class);
    }

    @Override
    public final com.bumptech.glide.s_2 q(File file) {
        return (ImageRequestBuilder) super.q(file);
    }

    @Override
    public final com.bumptech.glide.s_2 r(Object obj) {
        return (ImageRequestBuilder) super.r(obj);
    }

    @Override
    public final com.bumptech.glide.s_2 s(String str) {
        return (ImageRequestBuilder) super.s(str);
    }

    @Override
    public final void v(v7.g_2 options) {
        if (options instanceof Coroutines) {
            super.v(options);
        } else {
            // Any non-Coroutines options get wrapped: a new Coroutines has G applied with them,
            // and super receives that result.
            super.v(new Coroutines().G(options));
        }
    }

    public ImageRequestManager(com.bumptech.glide.c_2 glide, s7.f_2 lifecycle, s1.j_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
