/*
 * One static check on a bitmap's config, copying only when needed so that ordinary bitmaps pass
 * through without using extra memory.
 */
package app.image;

import android.graphics.Bitmap;

/**
 * Helpers for bitmaps handed to media sessions and notifications.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Returns a bitmap that can be read pixel by pixel and sent across processes: a hardware or
     * unconfigured bitmap is copied to ARGB_8888, any other bitmap is returned as it is.
     */
    public static Bitmap normalize(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null || config == Bitmap.Config.HARDWARE) {
            // The copy is a new immutable bitmap (false), so the original stays untouched and the
            // caller now holds two bitmaps.
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        return bitmap;
    }
}
