/*
 * Holds an image view, its URL, a cache key and a fade flag for one load. The success callback
 * only casts its argument to a Drawable. On failure it passes the view, URL and flag to
 * ImageLoader.handleLoadFailure and then records the key in ImageLoader.failedKeys.
 */
package app.discovery;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageReadyListener implements v7.f_2 {
    public final ImageView imageView;
    public final String imageUrl;
    public final String cacheKey;
    public final boolean fadeIn;

    public ImageReadyListener(ImageView imageView, String imageUrl, String cacheKey, boolean fadeIn) {
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.fadeIn = fadeIn;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void b(Object obj) {
        // The cast throws ClassCastException for a non-Drawable argument. Nothing else happens on
        // this path.
        Drawable drawable = (Drawable) obj;
    }

    @Override
    public final boolean h(f7.u_2 glideException) {
        String imageUrl = this.imageUrl;
        boolean fadeIn = this.fadeIn;
        // The failure handler runs before the key is recorded. Any exception it throws skips the
        // add to failedKeys.
        ImageLoader.handleLoadFailure(imageView, imageUrl, fadeIn);
        ImageLoader.failedKeys.add(cacheKey);
        return true;
    }
}
