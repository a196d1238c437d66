/* Stand-in for NewPipe Extractor's SoundCloud stream link handler factory under the name the code uses; it extends the app's merged h_2, whose other roles it has no part in. */
package regional;

import app.holder.TransformTarget;

import com.bumptech.glide.h_2;

import exceptions.UrlNotAcceptedException;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sqlite.SqlStatement;

/**
 * SoundCloud stream links: soundcloud.com/USER/TRACK, id USER/TRACK; a user's own pages (tracks,
 * albums, sets, reposts, followers, following) are not streams.
 */
public final class RegionalDefaults extends h_2 {
    public static final RegionalDefaults INSTANCE = new RegionalDefaults();

    private static final Pattern TRACK = Pattern.compile("https?://(?:www\\.|m\\.)?soundcloud\\.com/"
            + "([0-9a-z_-]+/(?!(?:tracks|albums|sets|reposts|followers|following)/?(?:[#?]|$))[0-9a-z_-]+)/?(?:[#?].*)?");

    @Override
    public boolean S(String url) {
        return TRACK.matcher(url.toLowerCase(Locale.ROOT)).matches();
    }

    @Override
    public String E(String url) throws UrlNotAcceptedException {
        Matcher matcher = TRACK.matcher(url.toLowerCase(Locale.ROOT));
        if (!matcher.matches()) {
            throw new UrlNotAcceptedException("Not a SoundCloud track link: " + url);
        }
        // The id here is the USER/TRACK path, cut from the link with no network call; NewPipe's
        // factory instead resolves a link to SoundCloud's numeric track id over the network.
        return matcher.group(1);
    }

    @Override
    public String H(String id) {
        return "https://soundcloud.com/" + id;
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
