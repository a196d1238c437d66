/*
 * Remembers the last surface size it was given and passes sizes to the listener only while
 * enabled.
 */
package app.size;

import android.view.SurfaceHolder;

import java.util.function.Consumer;

import geometry.SurfaceSize;

/**
 * Follows the size of a video surface and, while enabled, reports every new size to a listener;
 * enabling it reports the last size seen at once.
 */
public final class SizeController implements SurfaceHolder.Callback {

    private final Consumer<SurfaceSize> listener;

    private boolean enabled;

    /** The last size the surface reported, or null. */
    private SurfaceSize size;

    public SizeController(Consumer<SurfaceSize> listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Enabling replays the remembered size, so a size that arrived while disabled is not lost.
        if (enabled && size != null) {
            listener.accept(size);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The size is stored even while disabled, so that a later enable can report it.
        size = new SurfaceSize(width, height);
        if (enabled) {
            listener.accept(size);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the size means that enabling after the surface is gone reports nothing stale.
        size = null;
    }
}
