/* Stand-in for Glide's ImageHeaderParser: only the members the app calls. */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import pool.ArrayPool;

/** Reads an image's type and EXIF orientation from the first bytes of its data. */
public interface ImageHeaderParser {

    /** The image formats a parser tells apart; UNKNOWN when it can't tell. */
    enum ImageType {
        GIF, JPEG, RAW, PNG_A, PNG, WEBP_A, WEBP, ANIMATED_WEBP, AVIF, ANIMATED_AVIF, UNKNOWN
    }

    ImageType getType(InputStream is) throws IOException;

    ImageType getType(ByteBuffer buffer) throws IOException;

    /** The EXIF orientation, or -1 when the data has none. */
    int getOrientation(InputStream is, ArrayPool pool) throws IOException;
}
