/*
 * Builds data sources that present several byte spans of one upstream resource as a single joined
 * stream. Opening a source only works out the start offset and the byte budget. Each read then
 * finds the span that holds the current offset and opens a new upstream source for the rest of
 * that span. It reads that source until it gives no bytes, closes it and moves on to the next
 * span. Reading stops when the budget is spent or the spans run out, and close releases only the
 * span that is open at that moment.
 */
package m1;

import java.io.IOException;

/**
 * Makes data sources that read a run of byte spans of the upstream resource as one stream: span i
 * starts at starts[i] and is lengths[i] bytes long. An opened source reads from position on, at
 * most length bytes, of that joined stream.
 */
public final class b0_2 implements g_2 {
    public final g_2 upstream;
    public final long[] starts;
    public final long[] lengths;
    public final long position;
    public final long length;
    /** True when the spans are the extents of one file in the image (a Blu-ray clip). */
    public final boolean fileExtents;

    public b0_2(g_2 upstream, long[] starts, long[] lengths, long position, long length, boolean fileExtents) {
        this.upstream = upstream;
        this.starts = starts;
        this.lengths = lengths;
        this.position = position;
        this.length = length;
        this.fileExtents = fileExtents;
    }

    @Override
    public h_2 m() {
        return new SpanSource();
    }

    /** Reads the spans in turn, opening the upstream at each one. */
    private final class SpanSource implements h_2 {
        private n_2 spec;
        private h_2 current;
        private int span;
        /** Bytes of the joined stream still to skip before reading, then still to read. */
        private long skip;
        private long remaining;

        @Override
        public long open(n_2 dataSpec) throws IOException {
            spec = dataSpec;
            span = 0;
            // The request's own offset f is added to position, so both are measured in the joined
            // stream; read later turns this into a span index and an offset inside that span.
            skip = position + dataSpec.f;
            long total = 0L;
            for (long spanLength : lengths) {
                total += spanLength;
            }
            // Example: spans of 100 and 50 bytes, position 30, length 200 and f 10 give min(200,
            // 150 − 30) = 120, minus 10, so 110 bytes; an f past the end clamps to 0 instead of
            // going negative.
            remaining = Math.max(0L, Math.min(length, total - position) - dataSpec.f);
            // A g of -1 means the request sets no bound; any other value caps the byte count.
            if (dataSpec.g != -1) {
                remaining = Math.min(remaining, dataSpec.g);
            }
            return remaining;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            while (remaining > 0) {
                if (current == null) {
                    // Whole spans that the offset passes over are skipped: with skip 130 and spans
                    // of 100 and 50, span 0 is passed and skip becomes 30 inside span 1.
                    while (span < starts.length && skip >= lengths[span]) {
                        skip -= lengths[span++];
                    }
                    if (span >= starts.length) {
                        return -1;
                    }
                    current = upstream.m();
                    // The upstream opens at the span's start plus the leftover skip, for only the
                    // rest of that span, and keeps the request's a field.
                    current.open(new n_2(spec.a, starts[span] + skip, lengths[span] - skip));
                    // Only the first span opened needs an offset; every later span is read from
                    // its beginning.
                    skip = 0L;
                    span++;
                }
                // The request is capped by remaining so the last read never goes past the budget;
                // the min fits in an int because readLength does.
                int count = current.read(buffer, offset, (int) Math.min(readLength, remaining));
                if (count > 0) {
                    remaining -= count;
                    return count;
                }
                // A count of zero or less is taken as the end of this span, and the loop then
                // opens the next one.
                current.close();
                current = null;
            }
            return -1;
        }

        @Override
        public void close() throws IOException {
            if (current != null) {
                current.close();
                current = null;
            }
        }
    }
}
