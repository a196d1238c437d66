/*
 * Serves the events of one EventStream as samples. Each event is one sample, timed from the
 * stream's eventTimesUs and encoded to bytes by TimelineController only when it is read. readIndex
 * walks those times. skipData only moves it forward, and updateChunk swaps in a new stream while
 * keeping the read position by time or applying a pending seek. The format is delivered before the
 * first sample and again whenever a read asks for it.
 */
package media.dash;

import androidx.media3.decoder.DecoderInputBuffer;

import app.ui.binding.ComponentWrapper;

import media.Format;

import manifest.EventStream;

import metadata.EventMessageEntry;

import source.SampleStream;

import timeline.TimelineController;

import j1.AppConstants;

public final class ChunkSampleStream implements SampleStream {
    public final TimelineController sampleCodec;
    public final Format format;
    public EventStream chunk;
    public long[] chunkTimesUs;
    public boolean finished;
    /**
     * Index into chunkTimesUs of the next sample; equal to the array length once every sample has
     * been read.
     */
    public int readIndex;
    /**
     * -9223372036854775807 (Long.MIN_VALUE + 1) means no pending seek.
     */
    public long pendingSeekUs;
    public boolean formatSent;

    public ChunkSampleStream(EventStream chunk, Format format, boolean finished) {
        this.format = format;
        this.chunk = chunk;
        this.sampleCodec = new TimelineController(26);
        this.pendingSeekUs = -9223372036854775807L;
        this.chunkTimesUs = chunk.eventTimesUs;
        this.updateChunk(chunk, finished);
    }

    @Override
    public final void maybeThrowError() {
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final int skipData(long positionUs) {
        // The max keeps the index from moving back, e.g. readIndex 3 with a search result of 1
        // stays at 3 and reports 0 skipped.
        int newIndex = Math.max(this.readIndex, AppConstants.binarySearch(this.chunkTimesUs, positionUs, true));
        int skipCount = newIndex - this.readIndex;
        this.readIndex = newIndex;
        return skipCount;
    }

    @Override
    public final int readData(ComponentWrapper formatHolder, DecoderInputBuffer buffer, int flags) {
        int sampleIndex = this.readIndex;
        boolean isEnd = sampleIndex == this.chunkTimesUs.length;
        if (isEnd && !this.finished) {
            buffer.setFlags(4);
            return -4;
        }
        // Flag bit 2 or a format not yet sent returns the format without consuming a sample.
        if ((flags & 2) != 0 || !this.formatSent) {
            formatHolder.second = this.format;
            this.formatSent = true;
            return -5;
        }
        if (isEnd) {
            return -3;
        } else {
            // Flag bit 1 leaves readIndex in place so the same sample is read again; flag bit 4
            // skips encoding the bytes but still sets the time and flag.
            if ((flags & 1) == 0) {
                this.readIndex = sampleIndex + 1;
            }
            if ((flags & 4) == 0) {
                EventMessageEntry sample = this.chunk.events[sampleIndex];
                byte[] sampleData = this.sampleCodec.encode(sample);
                buffer.ensureSpaceForWrite(sampleData.length);
                buffer.data.put(sampleData);
            }
            buffer.timeUs = this.chunkTimesUs[sampleIndex];
            buffer.setFlags(1);
            return -4;
        }
    }

    public final void updateChunk(EventStream newChunk, boolean finished) {
        // The time of the last delivered sample is captured before the arrays are replaced,
        // because indices into the old array may not match the new one.
        long prevTimeUs = this.readIndex == 0 ? -9223372036854775807L : this.chunkTimesUs[this.readIndex - 1];
        this.finished = finished;
        this.chunk = newChunk;
        this.chunkTimesUs = this.chunk.eventTimesUs;

        long pendingSeekUs = this.pendingSeekUs;
        if (pendingSeekUs != -9223372036854775807L) {
            this.readIndex = AppConstants.binarySearch(this.chunkTimesUs, pendingSeekUs, true);
            // The pending seek is kept only for a finished stream whose search lands past the last
            // time; otherwise it is cleared.
            this.pendingSeekUs = this.finished && this.readIndex == this.chunkTimesUs.length ? pendingSeekUs : -9223372036854775807L;
        } else if (prevTimeUs != -9223372036854775807L) {
            this.readIndex = AppConstants.binarySearch(this.chunkTimesUs, prevTimeUs, false);
        }
    }
}
