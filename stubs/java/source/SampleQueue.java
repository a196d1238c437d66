/* Stand-in for Media3's SampleQueue: only the members the app calls. */
package source;

import androidx.media3.decoder.DecoderInputBuffer;

import app.ui.binding.ComponentWrapper;

import datasource.DataReader;

import extractor.CryptoData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import j1.ParsableByteArray;

import media.Format;

import upstream.Allocator;

/**
 * Keeps the samples written by an extractor until a reader reads them: bytes come first, then the
 * sample's metadata closes it. A reader gets the format before the first sample and after each
 * change.
 */
public final class SampleQueue {
    public final Allocator allocator;
    /** The samples written and not yet discarded. */
    public final SampleDataQueue sampleDataQueue = new SampleDataQueue(this);
    /** How many of the held samples have been read. */
    public int length;
    private final ByteArrayOutputStream pendingData = new ByteArrayOutputStream();
    private Format upstreamFormat;
    private Format downstreamFormat;

    /**
     * Both DRM arguments are dropped, so no DRM session is ever acquired. Media3's SampleQueue
     * keeps them and uses them to acquire sessions for formats that carry DRM data.
     */
    public SampleQueue(Allocator allocator, Object drmSessionManager, Object drmEventDispatcher) {
        this.allocator = allocator;
    }

    public synchronized void format(Format format) {
        upstreamFormat = format;
    }

    /** Appends up to length bytes read from input; returns how many, or -1 at its end. A read error is rethrown unchecked. */
    public int writeData(DataReader input, int length, boolean allowEndOfInput) {
        byte[] bytes = new byte[length];
        int count;
        try {
            count = input.read(bytes, 0, length);
            if (count == -1 && !allowEndOfInput) {
                throw new java.io.EOFException();
            }
        } catch (IOException e) {
            // Media3's SampleQueue declares IOException for this call and throws it directly,
            // EOFException included. Here both arrive wrapped in UncheckedIOException.
            throw new java.io.UncheckedIOException(e);
        }
        if (count == -1) {
            return -1;
        }
        synchronized (this) {
            pendingData.write(bytes, 0, count);
        }
        return count;
    }

    public synchronized void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
        pendingData.write(data.getData(), data.position, length);
        data.skipBytes(length);
    }

    /** Closes a sample of the last size bytes written, less the offset bytes that follow it. */
    public synchronized void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        // cryptoData is ignored, so no sample keeps encryption data, while Media3's SampleQueue
        // stores it with each sample.
        byte[] written = pendingData.toByteArray();
        int end = written.length - offset;
        byte[] sample = java.util.Arrays.copyOfRange(written, end - size, end);
        pendingData.reset();
        pendingData.write(written, end, offset);
        sampleDataQueue.samples.add(new SampleDataQueue.Sample(timeUs, flags, sample));
    }

    /** Whether a read now gives a format or a sample. */
    public synchronized boolean isReady(boolean loadingFinished) {
        return length < sampleDataQueue.samples.size()
                || (upstreamFormat != null && upstreamFormat != downstreamFormat) || loadingFinished;
    }

    /**
     * Reads the next format change (-5, into formatHolder.second), sample (-4, into buffer) or
     * nothing (-3). Flag 1 peeks, flag 2 asks for the format, flag 4 leaves the data out.
     */
    public synchronized int read(ComponentWrapper formatHolder, DecoderInputBuffer buffer, int flags, boolean loadingFinished) {
        if (upstreamFormat != null && (upstreamFormat != downstreamFormat || (flags & 2) != 0)) {
            downstreamFormat = upstreamFormat;
            formatHolder.second = upstreamFormat;
            return -5;
        }
        if (length >= sampleDataQueue.samples.size()) {
            if (loadingFinished) {
                buffer.setFlags(4);
                return -4;
            }
            return -3;
        }
        SampleDataQueue.Sample sample = sampleDataQueue.samples.get(length);
        buffer.setFlags(sample.flags);
        buffer.timeUs = sample.timeUs;
        if ((flags & 4) == 0) {
            buffer.ensureSpaceForWrite(sample.data.length);
            buffer.data.put(sample.data);
        }
        if ((flags & 1) == 0) {
            length++;
        }
        return -4;
    }

    /** The largest time among the first count samples held. */
    public synchronized long getLargestTimestamp(int count) {
        long largest = Long.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            largest = Math.max(largest, sampleDataQueue.samples.get(i).timeUs);
        }
        return largest;
    }
}
