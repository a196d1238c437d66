/* Stand-in for Media3's SubtitleTranscodingTrackOutput under the name TsTrack the MMT extractor uses: only the members it reads. */
package b4;

import extractor.DelegatingTrackOutput;
import extractor.RangePagerAdapter;

/**
 * One track of a TrackingExtractorOutput: formats and samples go on to the track below. The
 * stand-in parses no subtitles, so payloadReader stays null and subtitle samples pass unchanged.
 */
public final class TsTrack extends DelegatingTrackOutput {
    /** The parser of this track's subtitle samples, or null. */
    public PayloadReader payloadReader;

    public TsTrack(RangePagerAdapter output) {
        super(output);
    }
}
