/* Stand-in for NewPipe Extractor's Bandcamp stream link handler factory under the name the code uses; it extends the app's merged h_2, whose other roles it has no part in. */
package bandcamp;

import app.holder.TransformTarget;

import com.bumptech.glide.h_2;

import exceptions.UrlNotAcceptedException;

import java.util.Locale;
import java.util.regex.Pattern;

import sqlite.SqlStatement;

/**
 * Bandcamp stream links: a track page on an artist's bandcamp.com site, or a radio show on
 * bandcamp.com; the link itself is the id.
 */
public final class BandcampDefaults extends h_2 {
    public static final BandcampDefaults INSTANCE = new BandcampDefaults();

    /** A track page, or a radio show. */
    private static final Pattern STREAM = Pattern.compile("https?://([a-z0-9-]+\\.)?bandcamp\\.com/(track/.+|\\?show=\\d+)");

    @Override
    public boolean S(String url) {
        // Unlike NewPipe's factory, which also accepts tracks on custom domains after checking
        // them online, only bandcamp.com links match here.
        return STREAM.matcher(url.toLowerCase(Locale.ROOT)).matches();
    }

    @Override
    public String E(String url) throws UrlNotAcceptedException {
        return url;
    }

    @Override
    public String H(String id) {
        return id;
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
