/* Stand-in for Media3's SubtitleParser under the name PayloadReader the MMT extractor uses: only the members it calls. */
package b4;

/** Turns a subtitle track's samples into cues. */
public interface PayloadReader {

    /** Drops what the parser holds of a sample, as after a seek. */
    void reset();
}
