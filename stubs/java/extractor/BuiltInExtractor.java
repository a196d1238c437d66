/* Stand-in base for Media3's built-in container extractors (AMR, AC-3, AC-4, ADTS, PS, TS, WAV, MP4, MP3, ...) that the app's extractor lists name: a plain stand-in that recognises no input, so the app's own extractors beside it read their formats. */
package extractor;

/** An extractor this build does not carry: sniff finds nothing and reading ends at once. */
public abstract class BuiltInExtractor implements t2.q_2 {

    @Override
    public boolean sniff(ExtractorInput input) {
        // Rejects every input, unlike Media3's built-in extractors, which recognise their format's
        // header.
        return false;
    }

    @Override
    public void init(ExtractorOutput output) {
        output.endTracks();
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) {
        return RESULT_END_OF_INPUT;
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
    }
}
