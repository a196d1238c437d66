/* Stand-in for Glide's LazyBitmapDrawableResource under its shortened name: only the members the app calls. */
package m7;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A bitmap resource shown as a BitmapDrawable, made when it is first asked for. */
public final class d_2 implements f7.y_2 {
    private final Resources resources;
    private final f7.y_2 bitmapResource;

    public d_2(Resources resources, f7.y_2 bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }

    /** A new BitmapDrawable of the wrapped bitmap, sized for {@code resources}' density. */
    @Override
    public Object get() {
        return new BitmapDrawable(resources, (Bitmap) bitmapResource.get());
    }
}
