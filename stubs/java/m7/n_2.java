/* Stand-in for Glide's DownsampleStrategy under its shortened name. */
package m7;

import d7.g_2;

/**
 * How an image is scaled down while it is decoded.
 */
public final class n_2 {
    /** The option a request sets its downsample strategy under. */
    public static final g_2 g = new g_2("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy");
}
