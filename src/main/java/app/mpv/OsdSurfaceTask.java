/*
 * run reaches the native client through player.nativeLoader. Kind 0 reads the surface from the
 * view's holder at the moment it runs, and any other kind detaches whatever surface is attached.
 */
package app.mpv;

import android.view.SurfaceView;

/**
 * Runs on the mpv player's thread: kind 0 gives mpv the view's surface to draw its OSD (and
 * subtitles) on, kind 1 takes it back.
 */
public final class OsdSurfaceTask implements Runnable {

    public final MpvPlayer player;
    public final SurfaceView view;
    public final int kind;

    public OsdSurfaceTask(MpvPlayer player, SurfaceView view, int kind) {
        this.player = player;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            player.nativeLoader.client.attachOsdSurface(view.getHolder().getSurface());
        } else {
            player.nativeLoader.client.detachOsdSurface();
        }
    }
}
