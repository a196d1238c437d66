/* Stand-in for Media3's EGL helpers (GlUtil): only the members the app calls. */
package media;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

/**
 * EGL calls followed by a check of EGL's error state.
 */
public final class EglHelper {

    private EglHelper() {
    }

    public static void destroyContext(EGLContext context, EGLDisplay display) {
        // Media3 also unbinds the context and terminates the display; this only destroys it.
        EGL14.eglDestroyContext(display, context);
        checkError("Error destroying context");
    }

    /**
     * Throws with the given message when the last EGL call on this thread failed.
     */
    public static void checkError(String message) {
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            throw new IllegalStateException(message + ", error code: 0x" + Integer.toHexString(error));
        }
    }
}
