/* Stand-in for Media3's LatmReader under the name GenericPayloadParser the MMT extractor uses: it doesn't parse the StreamMuxConfig; each LOAS frame's AudioMuxElement becomes one sample. */
package l4;

import util.DataBuffer;

/** Writes the payload of each LOAS frame (after its 3-byte sync and length) as one AAC LATM sample. */
public final class GenericPayloadParser extends AvcPayloadParser {

    /**
     * roleFlags is ignored here, whereas LatmReader puts it into the track's format.
     */
    public GenericPayloadParser(String language, int roleFlags, String containerMimeType) {
        super(null, containerMimeType);
        this.sampleMimeType = "audio/mp4a-latm";
        this.language = language;
    }

    /** C.TRACK_TYPE_AUDIO. */
    @Override
    protected int trackType() {
        return 1;
    }

    @Override
    public void consume(DataBuffer data) {
        // A LOAS frame opens with the 11-bit sync word 0x2B7 and a 13-bit length.
        if (data.bytesLeft() >= 3 && (data.data[data.position] & 0xFF) == 0x56
                && (data.data[data.position + 1] & 0xE0) == 0xE0) {
            data.skipBytes(3);
        }
        super.consume(data);
    }
}
