/* Stand-in for Glide's Transformation under its shortened name. */
package m7;

import android.graphics.Bitmap;

/**
 * Changes a decoded image before it is shown.
 */
public interface e_2 {
    /** The image made from {@code source} for a target of the given size. */
    Bitmap transform(Bitmap source, int outWidth, int outHeight);
}
