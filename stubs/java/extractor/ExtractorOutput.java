/* Stand-in for Media3's ExtractorOutput: only the members the app calls. */
package extractor;

/**
 * Receives an extractor's tracks and seek map.
 */
public interface ExtractorOutput {

    /** The output for track id of the given C.TRACK_TYPE_ type; the same id gives the same output. */
    TrackOutput track(int id, int type);

    /** All tracks have been announced. */
    void endTracks();

    /** Hands over the map that turns times into byte positions. */
    void seekMap(SeekMap seekMap);
}
