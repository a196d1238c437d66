package video;

import android.view.Surface;

import util.OsdFormat;

/** Where mpv's on-screen display goes: its format, its surface and the thread it runs on. */
public interface OsdSink {

    /** Sets the OSD's pixel format and size. */
    void setFormat(OsdFormat format);

    /** Sets the surface the OSD is drawn on; false when unchanged or refused. */
    boolean setOsdSurface(Surface surface);

    /** Runs runnable on the player's thread. */
    void postToHandler(Runnable runnable);

    /** Runs runnable on the main thread. */
    void runOnMainThread(Runnable runnable);
}
