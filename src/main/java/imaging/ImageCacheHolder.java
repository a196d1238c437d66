/*
 * Creates one ImageCache when the class loads and shares it with every caller.
 */
package imaging;

/**
 * Holds the app's one image cache.
 */
public final class ImageCacheHolder {

    public static final ImageCache instance = new ImageCache();

    private ImageCacheHolder() {
    }
}
