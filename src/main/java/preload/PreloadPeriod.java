/*
 * State a preload source keeps beside a child period, so a player that later takes the period can
 * reuse its preparation result or its error.
 */
package preload;

import java.io.IOException;

import source.MediaPeriod;

import streams.StreamSet;

/**
 * A period that a preload source created before any player asked for it: it wraps the child's
 * period, and keeps whether that period was prepared, the streams chosen for it and the error its
 * preparation failed with.
 */
public final class PreloadPeriod implements MediaPeriod {
    /** The child source's period. */
    public final MediaPeriod period;
    public boolean prepared;
    /** The streams chosen for the period once it is prepared, or null. */
    public StreamSet streamSet;
    /** Why preparing the period failed, or null. */
    public IOException prepareError;

    public PreloadPeriod(MediaPeriod period) {
        this.period = period;
    }

    /** Throws the error preparing the period failed with, if there is one. */
    public void throwPrepareError() throws IOException {
        if (prepareError != null) {
            throw prepareError;
        }
    }
}
