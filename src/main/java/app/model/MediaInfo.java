/*
 * Extends MediaRequest through PlaybackSource and adds the history key, the danmaku list and the
 * metadata. create fills a new instance from a site Result. getUri scans danmakus from the end, so
 * when several are selected the last one wins.
 */
package app.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * What the playback controller plays: the address (which a parser may replace), its request
 * headers, the history key, DRM, subtitles, danmaku sources and the metadata shown. The engines
 * take it as their playback source.
 */
public class MediaInfo extends PlaybackSource {

    /** The history key of the video this media belongs to. */
    public String key;
    /** The danmaku sources ({@code Danmaku}). */
    public List danmakus = new ArrayList<>();
    /** The metadata (title, artist, artwork) the session shows. */
    public g1.b1_2 metadata;
    private Uri uri;
    private String parsedUrl;

    {
        // The address, headers, DRM and subtitles ({@code Sub}) are the request's fields. The
        // media item built from it has no id of its own.
        mediaId = "";
        subs = new ArrayList<>();
    }

    /** The address of the danmaku source selected last, which the player view loads; null for none. */
    public Uri getUri() {
        for (int index = danmakus.size() - 1; index >= 0; index--) {
            com.solreza.app.bean.Danmaku danmaku = (com.solreza.app.bean.Danmaku) danmakus.get(index);
            if (danmaku.isSelected()) return Uri.parse(danmaku.getUrl());
        }
        return null;
    }

    /** The media of a site's play answer: its selected line's address and DRM, under the history key. */
    public static MediaInfo create(com.solreza.app.bean.Result result, String key, media.Metadata metadata) {
        // create sets the inherited url and drm, then the key. It writes metadata through a cast
        // to MediaRequest, because this class's own metadata field, of a different type, hides the
        // inherited one.
        MediaInfo media = new MediaInfo();
        media.url = result.getRealUrl();
        media.drm = result.getDrm();
        media.key = key;
        ((playback.MediaRequest) media).metadata = metadata;
        return media;
    }

    /** Re-reads the address after a parser replaced it. */
    public void refresh() {
        parsedUrl = url;
        // The url is trimmed before parsing, so surrounding spaces do not end up in the Uri; a
        // null url clears it.
        uri = url == null ? null : Uri.parse(url.trim());
    }
}
