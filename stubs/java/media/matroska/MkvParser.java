/* Stand-in for the reading state of Media3's MatroskaExtractor: only the members the app calls. */
package media.matroska;

import android.util.SparseArray;

import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import j1.ParsableByteArray;
import media.ContainerException;
import util.ByteScanner;

import java.io.IOException;

/**
 * The state of one Matroska/WebM read: segment, cues, seek entries, the track and chapter being
 * read, and the block whose samples are being handed out. The element handler fills it.
 */
public class MkvParser {

    public ExtractorOutput output;
    public final VarintReader varintReader = new VarintReader();
    public final SparseArray<MkvTrack> tracks = new SparseArray<>();
    public final ByteScanner scratch = new ByteScanner(4);
    public final ByteScanner seekIdScratch = new ByteScanner(4);
    public final ByteScanner blockAdditionalData = new ByteScanner(0);
    public final boolean seekMapDeferralEnabled;

    public boolean isWebm;
    public long segmentContentPosition = -1;
    public long segmentContentSize = -1;
    public long timecodeScale = -9223372036854775807L;
    public long durationUs = -9223372036854775807L;
    public MkvTrack currentTrack;
    public MkvChapter currentChapter;
    public boolean sentSeekMap;
    public boolean seekMapPending;
    public long pendingCuesPosition = -1;
    public int seekEntryId = -1;
    public long seekEntryPosition = -1;
    public long cuesContentPosition = -1;
    public boolean seekForCues;
    public boolean seekForCuesDone;
    public boolean readingCues;
    public long cueTimeUs = -9223372036854775807L;
    public long cueClusterPosition = -1;
    public long cueRelativePosition = -1;
    public int cueTrackNumber = -1;
    public long clusterTimecodeUs = -9223372036854775807L;

    /** 0 before a block header, 1 header being read, 2 samples being handed out. */
    public int blockState;
    public long blockTimeUs;
    public long blockDurationUs = -9223372036854775807L;
    public int blockSampleIndex;
    public int blockSampleCount;
    public int[] blockSampleSizes = new int[1];
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public int blockFlags;
    public int blockAdditionalId;
    public boolean blockHasReferenceBlock;
    public long blockDiscardPadding;

    public MkvParser(boolean seekMapDeferralEnabled) {
        this.seekMapDeferralEnabled = seekMapDeferralEnabled;
    }

    public void assertInTrackEntry(int id) throws ContainerException {
        if (currentTrack == null) {
            throw ContainerException.malformed("Element " + id + " must be in a TrackEntry", null);
        }
    }

    public void assertInCues(int id) throws ContainerException {
        if (!readingCues) {
            throw ContainerException.malformed("Element " + id + " must be in a Cues", null);
        }
    }

    public MkvChapter assertInChapter(int id) throws ContainerException {
        if (currentChapter == null) {
            throw ContainerException.malformed("Element " + id + " must be in a ChapterAtom", null);
        }
        return currentChapter;
    }

    /** A timecode in the segment's timecode scale, in us. */
    public long scaleTimecodeToUs(long timecode) throws ContainerException {
        if (timecodeScale == -9223372036854775807L) {
            throw ContainerException.malformed("Can't scale timecode prior to timecodeScale being set.", null);
        }
        // This stub uses a plain product and division, where MatroskaExtractor uses
        // Util.scaleLargeTimestamp.
        return timecode * timecodeScale / 1000;
    }

    /** Makes scratch hold at least length bytes, reading the missing ones from the input. */
    public void readScratch(ExtractorInput input, int length) throws IOException {
        if (scratch.limit >= length) {
            return;
        }
        if (scratch.data.length < length) {
            byte[] grown = new byte[Math.max(scratch.data.length * 2, length)];
            System.arraycopy(scratch.data, 0, grown, 0, scratch.limit);
            scratch.data = grown;
        }
        input.readFully(scratch.data, scratch.limit, length - scratch.limit);
        scratch.limit = length;
    }

    /** Reads size bytes of a sample and hands them to the track's output; returns the bytes written. */
    public int writeSampleData(ExtractorInput input, MkvTrack track, int size, boolean isBlockGroup) throws IOException {
        // This stub copies the bytes as they are and ignores isBlockGroup; MatroskaExtractor also
        // writes encryption signal bytes, restores stripped header bytes, rewrites NAL lengths and
        // handles block-group additions.
        byte[] data = new byte[size];
        input.readFully(data, 0, size);
        ParsableByteArray sample = new ParsableByteArray(data);
        track.output.sampleData(size, sample);
        return size;
    }

    /** Ends the sample: its time, flags, size and offset go to the track's output. */
    public void commitSampleToOutput(MkvTrack track, long timeUs, int flags, int size, int offset) {
        // This stub passes the sample straight to the output; MatroskaExtractor first sets
        // subtitle end times and sends TrueHD samples through its rechunker.
        track.output.sampleMetadata(timeUs, flags, size, offset, track.cryptoData);
    }
}
