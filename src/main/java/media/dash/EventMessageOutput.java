/*
 * Acts as a TrackOutput that forwards every write to a SampleQueue. Each time a sample's metadata
 * is committed, it drains ready samples and decodes each one with the handler's
 * EventMessageDecoder. For DASH events it posts the sample time and a date-time parsed from the
 * message data to the EventMessageHandler. It then discards the queue's data up to the largest
 * timestamp it holds.
 */
package media.dash;

import app.ui.binding.ComponentWrapper;

import datasource.DataReader;
import media.Format;
import common.Metadata;
import media.ParserException;

import extractor.CryptoData;
import extractor.TrackOutput;

import inputbuffer.MetadataInputBuffer;

import metadata.EventMessageEntry;

import source.SampleDataQueue;
import source.SampleQueue;

import upstream.Allocator;

import j1.AppConstants;
import j1.ParsableByteArray;

public final class EventMessageOutput implements TrackOutput {
    public final SampleQueue sampleQueue;
    public final ComponentWrapper inputBuffer;
    /**
     * One buffer reused for every read; it is cleared before each read so old bytes cannot leak
     * into the next decode.
     */
    public final MetadataInputBuffer clearBuffer;
    public final EventMessageHandler eventHandler;

    public long lastTimeUs;

    public EventMessageOutput(EventMessageHandler eventHandler, Allocator allocator) {
        this.clearBuffer = new MetadataInputBuffer(1);
        this.eventHandler = eventHandler;
        this.sampleQueue = new SampleQueue(allocator, null, null);
        this.inputBuffer = new ComponentWrapper(10, false);
        this.lastTimeUs = -9223372036854775807L;
    }

    @Override
    public final int sampleData(DataReader input, int length, boolean allowEndOfInput) {
        return this.sampleQueue.writeData(input, length, allowEndOfInput);
    }

    @Override
    public final void sampleData(ParsableByteArray data, int length, int flags) {
        this.sampleQueue.sampleData(data, length, 0);
    }

    @Override
    public final void format(Format format) {
        this.sampleQueue.format(format);
    }

    @Override
    public final void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        this.sampleQueue.sampleMetadata(timeUs, flags, size, offset, cryptoData);

        // Keeps reading while the queue reports a sample ready.
        while (this.sampleQueue.isReady(false)) {
            MetadataInputBuffer event = this.clearBuffer;
            event.clear();
            int result = this.sampleQueue.read(this.inputBuffer, event, 0, false);
            // Only a result of -4 leads to the buffer being flipped and decoded; any other result
            // skips to the next readiness check.
            if (result == -4) {
                event.flip();
            } else {
                event = null;
            }
            if (event == null) {
                continue;
            }
            Metadata eventMessageFrame = this.eventHandler.queue.decode(event);
            if (eventMessageFrame == null) {
                continue;
            }
            // Only the first entry of the decoded metadata is examined.
            EventMessageEntry eventEntry = (EventMessageEntry) eventMessageFrame.entries[0];
            String schemeIdUri = eventEntry.schemeIdUri;
            String value = eventEntry.value;
            // Only the scheme urn:mpeg:dash:event:2012 with value "1", "2" or "3" is acted on;
            // other events are dropped.
            if ("urn:mpeg:dash:event:2012".equals(schemeIdUri) && ("1".equals(value) || "2".equals(value) || "3".equals(value))) {
                byte[] messageData = eventEntry.messageData;
                long presentationTimeUs = -9223372036854775807L;
                try {
                    // The message data is parsed as a date-time string; a ParserException leaves
                    // the value unset, and the event is then skipped.
                    String messageValue = AppConstants.bytesToString(messageData);
                    presentationTimeUs = AppConstants.parseDateTime(messageValue);
                } catch (ParserException e) {
                }

                if (presentationTimeUs == -9223372036854775807L) {
                    continue;
                }
                EventMessage eventMessage = new EventMessage(event.timeUs, presentationTimeUs);
                // Uses what 1, the only code EventMessageHandler acts on.
                eventHandler.handler.sendMessage(eventHandler.handler.obtainMessage(1, eventMessage));
            }
        }

        SampleDataQueue dataQueue = sampleQueue.sampleDataQueue;
        long bufferedPositionPlaybackUs;
        // The queue's length is read under its lock; an empty queue passes -1 to discardTo.
        synchronized (sampleQueue) {
            int lastReadIndex = sampleQueue.length;

            if (lastReadIndex == 0) {
                bufferedPositionPlaybackUs = -1;
            } else {
                bufferedPositionPlaybackUs = sampleQueue.getLargestTimestamp(lastReadIndex);
            }
        }

        dataQueue.discardTo(bufferedPositionPlaybackUs);
    }
}
