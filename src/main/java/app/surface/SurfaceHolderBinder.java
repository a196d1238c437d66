/*
 * Keeps references to the surface view, renderer, size controller and bound object, and lets them
 * go.
 */
package app.surface;

import android.view.SurfaceView;

/** Ties a SurfaceView to the mpv renderer and the size controller; unbind() lets go of the bound object. */
public class SurfaceHolderBinder {

    public Object boundObject;
    public Object renderer;
    public Object sizeController;
    public SurfaceView surfaceView;

    /** Lets go of the object if it is the bound one. */
    public void unbind(Object object) {
        // Identity is compared, so only the very same object is unbound and anything else leaves
        // the binding as it is.
        if (object == boundObject) {
            boundObject = null;
        }
    }

    public void release() {
        // release clears the bound object, the view and the renderer; sizeController is kept.
        boundObject = null;
        surfaceView = null;
        renderer = null;
    }
}
