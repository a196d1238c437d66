/* Stand-in for Media3's MediaItem.LocalConfiguration: only the members the app calls. media.common.LocalConfig importers point here. */
package media;

import android.net.Uri;

import java.util.List;

/** Where an item's media is and how to read it. */
public class LocalConfig {

    public final Uri uri;
    public final String mimeType;
    public final DrmConfig drmConfig;
    /** Ad insertion settings; the app sets none. */
    public final Object adsConfig;
    public final List streamKeys;
    public final String customCacheKey;
    public final List subtitles;
    /** How long an image item is shown, in ms. */
    public final long imageDurationMs;

    public LocalConfig(Uri uri, String mimeType, DrmConfig drmConfig, Object adsConfig, List streamKeys, String customCacheKey, List subtitleConfigs, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmConfig = drmConfig;
        this.adsConfig = adsConfig;
        this.streamKeys = streamKeys;
        this.customCacheKey = customCacheKey;
        this.subtitles = subtitleConfigs;
        this.imageDurationMs = imageDurationMs;
    }
}
