/* Stand-in for Media3's EventMessageDecoder (a merged metadata decoder picked by kind): only the members the app calls. */
package emsg;

import common.Metadata;

import inputbuffer.MetadataInputBuffer;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import metadata.EventMessageEntry;

/** Decodes emsg boxes into event messages; kind picks which of the merged decoders it is. */
public final class EventMessageDecoder {
    /** Which of the merged decoder roles this instance plays; 1 is the emsg decoder. */
    public final int kind;

    public EventMessageDecoder(int kind) {
        this.kind = kind;
    }

    /**
     * The emsg body in the buffer (scheme and value as null-terminated UTF-8, 32-bit duration and
     * id, then the message data) as one event, or null when the buffer holds none.
     */
    public Metadata decode(MetadataInputBuffer buffer) {
        ByteBuffer data = buffer.data;
        if (data == null || !data.hasRemaining()) {
            return null;
        }
        String schemeIdUri = readString(data);
        String value = readString(data);
        if (data.remaining() < 8) {
            return null;
        }
        long durationMs = data.getInt() & 0xFFFFFFFFL;
        long id = data.getInt() & 0xFFFFFFFFL;
        byte[] messageData = new byte[data.remaining()];
        data.get(messageData);
        return new Metadata(new EventMessageEntry(schemeIdUri, value, durationMs, id, messageData));
    }

    private static String readString(ByteBuffer data) {
        int start = data.position();
        while (data.hasRemaining() && data.get() != 0) {
        }
        int end = data.position() - (data.position() > start && data.get(data.position() - 1) == 0 ? 1 : 0);
        return new String(data.array(), data.arrayOffset() + start, end - start, StandardCharsets.UTF_8);
    }
}
