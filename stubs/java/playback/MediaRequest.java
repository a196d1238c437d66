/* Stand-in for the request a media item is built from: only the members the app calls. */
package playback;

import com.solreza.app.bean.Drm;

import java.util.List;
import java.util.Map;

import media.Metadata;

/** What to play: URL, id, MIME type, headers, DRM, subtitles and metadata. */
public class MediaRequest {

    public String url;
    public String mediaId;
    public String mimeType;
    public Map headers;
    public Drm drm;
    public List subs;
    public Metadata metadata;
}
