/* Stand-in for AndroidX biometric's drawable animation helper: only the members the app calls. */
package biometric;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/** Starts a drawable's animation when it has one. */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    public static void start(Drawable drawable) {
        if (drawable instanceof Animatable) ((Animatable) drawable).start();
    }
}
