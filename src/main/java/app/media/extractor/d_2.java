/*
 * Acts as one extractor in front of four. sniff builds fresh candidates in a fixed order, keeps
 * the first whose sniff succeeds as delegate, and every later call forwards to it. init may come
 * before or after sniff, and whichever runs second passes the saved output to the delegate. read
 * sniffs lazily while nothing has matched and throws IOException when no candidate does. seek and
 * release do nothing before a match.
 */
package app.media.extractor;

import asf.AsfExtractor;

import audio.dsd.DsdExtractor;
import audio.dsd.DsfExtractor;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PositionHolder;

import mmtp.TlvExtractor;

import java.io.EOFException;
import java.io.IOException;

import t2.q_2;

/**
 * The app's own container formats as one extractor: sniff tries ASF (WMA/WMV), DSDIFF (DSD and
 * DST), DSF and MMT/TLV in turn, and the first that recognises the input reads it.
 */
public final class d_2 implements q_2 {
    /** The extractor of the format sniff found, or null before a match. */
    public Extractor delegate;
    public ExtractorOutput output;

    /** New instances of the app's extractors, in the order sniff tries them. */
    public static Extractor[] createExtractors() {
        return new Extractor[] {new AsfExtractor(), new DsdExtractor(), new DsfExtractor(), new TlvExtractor(null, 0)};
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        for (Extractor candidate : createExtractors()) {
            boolean found;
            // Input too short for a candidate's check counts as no match instead of ending the
            // whole sniff.
            try {
                found = candidate.sniff(input);
            } catch (EOFException e) {
                found = false;
            }
            // Resetting the peek position after every candidate makes the next candidate, and the
            // delegate's later read, start from the same first byte.
            input.resetPeekPosition();
            if (found) {
                delegate = candidate;
                if (output != null) {
                    candidate.init(output);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
        if (delegate != null) {
            delegate.init(output);
        }
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        if (delegate == null && !sniff(input)) {
            throw new IOException("None of the app's extractors reads this input");
        }
        return delegate.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        if (delegate != null) {
            delegate.seek(position, timeUs);
        }
    }

    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }
}
