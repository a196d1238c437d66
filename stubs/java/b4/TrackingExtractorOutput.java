/* Stand-in for Media3's SubtitleTranscodingExtractorOutput under the name TrackingExtractorOutput the MMT extractor uses: it keeps each track's output. */
package b4;

import android.util.SparseArray;

import extractor.ExtractorOutput;
import extractor.FileViewHolder;
import extractor.RangePagerAdapter;
import extractor.SeekMap;
import extractor.TrackOutput;

/**
 * Hands an extractor's tracks on to another output, each through a TsTrack (which would hold its
 * subtitle parser); the factory is only held.
 */
public final class TrackingExtractorOutput implements FileViewHolder {
    private final ExtractorOutput output;
    public final SourceFactory factory;
    /** The tracks by id. */
    public final SparseArray<TsTrack> tracks = new SparseArray<>();

    public TrackingExtractorOutput(ExtractorOutput output, SourceFactory factory) {
        this.output = output;
        this.factory = factory;
    }

    @Override
    public RangePagerAdapter track(int id, int type) {
        // Unlike Media3's SubtitleTranscodingExtractorOutput, which wraps only text tracks and
        // hands others straight on, this wraps every track whatever its type; a repeated id reuses
        // its wrapper.
        TsTrack track = tracks.get(id);
        if (track == null) {
            TrackOutput below = output.track(id, type);
            track = new TsTrack(below instanceof RangePagerAdapter ? (RangePagerAdapter) below : new Forward(below));
            tracks.put(id, track);
        }
        return track;
    }

    @Override
    public void endTracks() {
        output.endTracks();
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        output.seekMap(seekMap);
    }

    /** A plain TrackOutput under the RangePagerAdapter type. */
    private static final class Forward implements RangePagerAdapter {
        private final TrackOutput output;

        Forward(TrackOutput output) {
            this.output = output;
        }

        @Override
        public void format(media.Format format) {
            output.format(format);
        }

        @Override
        public void sampleData(int length, j1.ParsableByteArray data) {
            output.sampleData(length, data);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, extractor.CryptoData cryptoData) {
            output.sampleMetadata(timeUs, flags, size, offset, cryptoData);
        }
    }
}
