/* Stand-in for NewPipe Extractor's media.ccc.de stream link handler factory under the name the code uses; it extends the app's merged h_2, whose other roles it has no part in. */
package linkservice;

import app.holder.TransformTarget;

import com.bumptech.glide.h_2;

import exceptions.UrlNotAcceptedException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sqlite.SqlStatement;

/**
 * media.ccc.de stream links: a recorded talk (media.ccc.de/v/ID, id ID) or a live stream
 * (streaming.media.ccc.de/CONFERENCE/ROOM, id CONFERENCE/ROOM).
 */
public final class LinkServiceDefaults extends h_2 {
    public static final LinkServiceDefaults INSTANCE = new LinkServiceDefaults();

    private static final Pattern TALK = Pattern.compile("https?://(?:www\\.)?media\\.ccc\\.de/v/([^/?#]+)");
    private static final Pattern LIVE = Pattern.compile("https?://streaming\\.media\\.ccc\\.de/(\\w+/\\w+)");

    @Override
    public boolean S(String url) {
        return TALK.matcher(url).lookingAt() || LIVE.matcher(url).lookingAt();
    }

    @Override
    public String E(String url) throws UrlNotAcceptedException {
        for (Pattern pattern : new Pattern[] {LIVE, TALK}) {
            Matcher matcher = pattern.matcher(url);
            if (matcher.lookingAt()) {
                return matcher.group(1);
            }
        }
        throw new UrlNotAcceptedException("Not a media.ccc.de link: " + url);
    }

    @Override
    public String H(String id) {
        return id.contains("/") ? "https://streaming.media.ccc.de/" + id : "https://media.ccc.de/v/" + id;
    }

    @Override
    public void D(TransformTarget transformTarget, float x, float y) {
        throw new UnsupportedOperationException("A link handler transforms no view");
    }

    @Override
    public void f(SqlStatement stmt, Object entity) {
        throw new UnsupportedOperationException("A link handler binds no row");
    }

    @Override
    public String z() {
        throw new UnsupportedOperationException("A link handler has no SQL");
    }
}
