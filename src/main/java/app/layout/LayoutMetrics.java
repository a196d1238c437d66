/*
 * A mutable state holder: user controls write the offsets, scale and rotation, the player fills in
 * the video size, aspect and frame flags, and apply does nothing but raise layoutDirty.
 */
package app.layout;

import app.provider.MpvProvider;

/**
 * The mpv player's video layout: the user's pan offsets, zoom scale and rotation, and what the
 * renderer knows of the video (size, pixel aspect, whether a first frame was drawn). Changing
 * the user layout and calling apply() marks it dirty, so the renderer lays the video out again.
 */
public class LayoutMetrics {

    /** Gives the player the layout belongs to. */
    public final MpvProvider provider;

    /** Pan offsets in pixels. */
    public int offsetX;
    public int offsetY;

    /** Zoom factor, or 0 for the default fit. */
    public double scale;

    /** Rotation in degrees, 0 to 359. */
    public int rotation;

    /** The decoded video size in pixels, and the size the player reports. */
    public int width;
    public int height;
    public g1.m3_2 videoSize;
    public boolean videoSizeKnown;

    /** Width of a pixel relative to its height; 0 while unknown. */
    public double pixelAspectRatio;

    /** Whether mpv has reported video parameters for the current file. */
    public boolean hasVideoParams;

    /** Set when a frame was drawn since the player last reported it. */
    public boolean renderedFirstFrame;

    /** Whether the measured surface size still holds. */
    public boolean sizeValid;

    /** Set when the layout changed and the video must be laid out again. */
    public boolean layoutDirty;

    /**
     * Only the provider is set here; every other field starts at Java's default, so scale and
     * pixelAspectRatio begin at 0 (default fit, unknown aspect) and all flags begin false.
     */
    public LayoutMetrics(MpvProvider provider) {
        this.provider = provider;
    }

    /** Marks the layout changed, so the next render pass uses the new offsets, scale and rotation. */
    public void apply() {
        // apply touches nothing but the flag, so the new offsets, scale and rotation must be
        // written before it is called.
        layoutDirty = true;
    }
}
