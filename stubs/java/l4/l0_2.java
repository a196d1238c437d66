/* Stand-in for Media3's PsExtractor (shortened l4 package): reads an MPEG-2 program stream (a DVD title's VOBs) pack by pack, each PES packet's payload one sample. */
package l4;

import androidx.media3.common.C;

import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.TrackOutput;

import j1.ParsableByteArray;

import java.io.IOException;
import java.util.HashMap;

import media.FormatBuilder;

/**
 * Packs (0x000001BA, MPEG-2 header of 14 bytes and its stuffing), system headers, padding and
 * navigation packets (private stream 2) are skipped; video (0xE0-0xEF), MPEG audio (0xC0-0xDF) and
 * private stream 1 (0xBD: AC-3, DTS, LPCM and subpicture substreams, named by the payload's first
 * byte) become tracks. Tracks end once video and audio were both found and 8 KiB more were read,
 * after 1 MiB, or at the end of the input, as Media3's reader decides.
 */
public final class l0_2 implements t2.q_2 {
    private static final int SEARCH_LIMIT = 1 << 20;
    private static final int SEARCH_AFTER_AUDIO_AND_VIDEO = 8192;

    public final j1.o0_2 timestampAdjuster;
    public final n_2 streams;
    public final t2.a0_2 seekMap;

    private final byte[] head = new byte[14];
    private final HashMap<Integer, TrackOutput> tracks = new HashMap<>();
    private ExtractorOutput output;
    private boolean foundVideo;
    private boolean foundAudio;
    private long audioAndVideoFoundAt = -1;
    private boolean tracksEnded;

    public l0_2() {
        this(null, null, null);
    }

    /** A reader of a DVD title's program stream, with its streams and seek points (either may be null). */
    public l0_2(j1.o0_2 timestampAdjuster, n_2 streams, t2.a0_2 seekMap) {
        this.timestampAdjuster = timestampAdjuster != null ? timestampAdjuster : new j1.o0_2(0L);
        this.streams = streams;
        this.seekMap = seekMap;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        if (!input.peekFully(head, 0, 14, true)) {
            return false;
        }
        return head[0] == 0 && head[1] == 0 && head[2] == 1 && (head[3] & 0xFF) == 0xBA && (head[4] & 0xC4) == 0x44;
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
        output.seekMap(seekMap != null ? seekMap : new seek.UnseekableSeekMap(-9223372036854775807L));
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        if (!tracksEnded && (input.getPosition() >= SEARCH_LIMIT
                || audioAndVideoFoundAt >= 0 && input.getPosition() >= audioAndVideoFoundAt + SEARCH_AFTER_AUDIO_AND_VIDEO)) {
            endTracks();
        }
        if (!input.peekFully(head, 0, 4, true)) {
            endTracks();
            return RESULT_END_OF_INPUT;
        }
        input.resetPeekPosition();
        if (head[0] != 0 || head[1] != 0 || head[2] != 1) {
            input.skipFully(1);
            return RESULT_CONTINUE;
        }
        int id = head[3] & 0xFF;
        if (id == 0xBA) {
            input.readFully(head, 0, 14);
            input.skipFully(head[13] & 0x07);
            return RESULT_CONTINUE;
        }
        if (id == 0xB9) {
            input.skipFully(4);
            return RESULT_CONTINUE;
        }
        if (id < 0xBB) {
            input.skipFully(1);
            return RESULT_CONTINUE;
        }
        input.readFully(head, 0, 6);
        byte[] packet = new byte[((head[4] & 0xFF) << 8) | (head[5] & 0xFF)];
        input.readFully(packet, 0, packet.length);
        if (id == 0xBD || id >= 0xC0 && id <= 0xEF) {
            readPes(id, packet, input.getPosition());
        }
        return RESULT_CONTINUE;
    }

    /** Hands a PES packet's payload (after the substream header of private stream 1) to its track. */
    private void readPes(int id, byte[] packet, long position) {
        if (packet.length < 3) {
            return;
        }
        int payload = 3 + (packet[2] & 0xFF);
        long timeUs = -1;
        if ((packet[1] & 0x80) != 0 && packet.length >= 8) {
            long pts = ((long) (packet[3] & 0x0E) << 29) | ((packet[4] & 0xFF) << 22) | ((packet[5] & 0xFE) << 14)
                    | ((packet[6] & 0xFF) << 7) | ((packet[7] & 0xFE) >> 1);
            timeUs = timestampAdjuster.adjustTsTimestamp(pts);
        }
        String mime;
        int trackId = id;
        // PsExtractor reads only AC-3 from private stream 1, so the DTS, LPCM and subpicture
        // tracks made here are more than it gives.
        if (id == 0xBD) {
            if (payload >= packet.length) {
                return;
            }
            trackId = packet[payload] & 0xFF;
            if (trackId >= 0x80 && trackId <= 0x87) {
                mime = "audio/ac3";
                payload += 4;
            } else if (trackId >= 0x88 && trackId <= 0x8F) {
                mime = "audio/vnd.dts";
                payload += 4;
            } else if (trackId >= 0xA0 && trackId <= 0xA7) {
                mime = "audio/raw";
                payload += 7;
            } else if (trackId >= 0x20 && trackId <= 0x3F) {
                mime = "application/dvdsub";
                payload += 1;
            } else {
                return;
            }
        } else {
            mime = id >= 0xE0 ? "video/mpeg2" : "audio/mpeg";
        }
        TrackOutput track = tracks.get(trackId);
        if (track == null) {
            if (tracksEnded) {
                return;
            }
            boolean video = id >= 0xE0;
            track = output.track(trackId, video ? 2 : mime.startsWith("audio/") ? C.TRACK_TYPE_AUDIO : 3);
            FormatBuilder format = new FormatBuilder().setId(Integer.toString(trackId))
                    .setContainerMimeType("video/mp2p").setSampleMimeType(mime);
            for (int i = 0; streams != null && i < streams.types.length; i++) {
                if (streams.types[i] == trackId) {
                    format.setLanguage(streams.names[i]);
                }
            }
            track.format(format.build());
            tracks.put(trackId, track);
            foundVideo |= video;
            foundAudio |= !video && mime.startsWith("audio/");
            if (foundVideo && foundAudio && audioAndVideoFoundAt < 0) {
                audioAndVideoFoundAt = position;
            }
        }
        // Packets without a PTS are dropped here, while PsExtractor's readers time such data from
        // the samples before it.
        if (payload > packet.length || timeUs < 0) {
            return;
        }
        int size = packet.length - payload;
        ParsableByteArray data = new ParsableByteArray(packet);
        data.setPosition(payload);
        track.sampleData(size, data);
        // Every sample is flagged a key frame here, unlike PsExtractor, whose MPEG video reader
        // flags only some pictures.
        track.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, size, 0, null);
    }

    private void endTracks() {
        if (!tracksEnded) {
            tracksEnded = true;
            output.endTracks();
        }
    }

    /**
     * The body is empty, unlike PsExtractor, which resets its timestamp adjuster and PES readers
     * on a seek. Here a seek keeps any state from before it.
     */
    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
    }
}
