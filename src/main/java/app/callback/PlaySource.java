/*
 * A fixed triple of site key, flag name and episode URL taken when a play request is made. The two
 * matches methods compare a later state or another request against it field by field.
 */
package app.callback;

import android.text.TextUtils;

import com.solreza.app.bean.Episode;
import com.solreza.app.bean.Flag;

/**
 * What a play request was made for: the site key, the flag (line) name and the episode URL. A
 * result is applied only while the source it was asked for still matches.
 */
public final class PlaySource {

    public final String key;
    public final String flag;
    public final String url;

    public PlaySource(String key, String flag, String url) {
        this.key = key;
        this.flag = flag;
        this.url = url;
    }

    /** Whether this source is the episode episode of flag on the site with key. */
    public boolean matches(String key, Flag flag, Episode episode) {
        // flag and episode must not be null, or the getter calls throw. TextUtils.equals treats
        // two nulls as equal, so a source built with a null url matches an episode whose url is
        // also null.
        return TextUtils.equals(this.key, key) && TextUtils.equals(this.flag, flag.getFlag())
                && TextUtils.equals(this.url, episode.getUrl());
    }

    /** Whether other asks for the same site, flag and episode. */
    public boolean matches(PlaySource other) {
        // A null other never matches. Two sources match when all three fields are equal or both
        // null.
        return other != null && TextUtils.equals(key, other.key) && TextUtils.equals(flag, other.flag)
                && TextUtils.equals(url, other.url);
    }
}
