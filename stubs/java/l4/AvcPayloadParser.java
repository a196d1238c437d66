/* Stand-in for Media3's H264Reader under the name AvcPayloadParser the MMT extractor uses: it reads no parameter sets and no SEI captions, and each packet of start-code NAL units becomes one sample. */
package l4;

import app.callbacks.FourccCode;

import extractor.FileViewHolder;
import extractor.RangePagerAdapter;

import media.Format;
import media.FormatBuilder;
import media.MimeTypes;

import ts.TrackIdGenerator;

import util.DataBuffer;

/** Writes each packet's bytes as one sample of an H.264 track. */
public class AvcPayloadParser implements stream.EditionViewHolder {
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * The SEI reader is kept but never given any data, unlike H264Reader, which feeds each SEI NAL
     * unit to it.
     */
    public final FourccCode seiReader;
    public final String containerMimeType;
    /** The sample MIME type of the track. */
    protected String sampleMimeType = "video/avc";
    protected String language;
    public RangePagerAdapter output;
    private long sampleTimeUs = TIME_UNSET;
    private int sampleFlags;
    private int sampleSize;

    public AvcPayloadParser(FourccCode seiReader, String containerMimeType) {
        this.seiReader = seiReader;
        this.containerMimeType = containerMimeType;
    }

    @Override
    public void reset() {
        sampleTimeUs = TIME_UNSET;
        sampleSize = 0;
    }

    @Override
    public void createTracks(FileViewHolder extractorOutput, TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        output = extractorOutput.track(idGenerator.trackId, trackType());
        FormatBuilder builder = new FormatBuilder();
        builder.id = (String) idGenerator.formatId;
        builder.containerMimeType = MimeTypes.normalize(containerMimeType);
        builder.sampleMimeType = sampleMimeType;
        builder.language = language;
        // The format carries no width, height or codec initialization data, unlike H264Reader,
        // which sets them from the SPS and PPS before its first sample.
        output.format(new Format(builder));
    }

    /** C.TRACK_TYPE_VIDEO. */
    protected int trackType() {
        return 2;
    }

    @Override
    public void packetStarted(int flags, long timeUs) {
        sampleTimeUs = timeUs;
        // Random access (2) makes a key frame (C.BUFFER_FLAG_KEY_FRAME).
        sampleFlags = (flags & 2) != 0 ? 1 : 0;
        sampleSize = 0;
    }

    @Override
    public void consume(DataBuffer data) {
        int length = data.bytesLeft();
        output.sampleData(length, data);
        sampleSize += length;
    }

    @Override
    public void packetFinished() {
        if (sampleTimeUs != TIME_UNSET && sampleSize > 0) {
            output.sampleMetadata(sampleTimeUs, sampleFlags, sampleSize, 0, null);
        }
        sampleTimeUs = TIME_UNSET;
        sampleSize = 0;
    }
}
