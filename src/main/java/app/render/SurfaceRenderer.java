/*
 * Holds the surface holder and texture that mpv's video is drawn into; callers set both.
 */
package app.render;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/** Draws mpv's video into the surface it was given. */
public class SurfaceRenderer {

    public SurfaceHolder surfaceHolder;
    public SurfaceTexture texture;

    public void attachSurface(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public boolean isCurrentTexture(SurfaceTexture texture) {
        // A null argument never matches, even when no texture is held.
        return texture != null && texture == this.texture;
    }
}
