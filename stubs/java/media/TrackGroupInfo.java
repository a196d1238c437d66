/* Stand-in for Media3's TrackGroup as the Matroska reader lists them: only the members the app calls. */
package media;

/** One group of equivalent tracks: id, track type and formats. */
public class TrackGroupInfo {

    public final String id;
    public final int type;
    public final Format[] formats;

    public TrackGroupInfo(String id, int type, Format... formats) {
        this.id = id;
        this.type = type;
        // Empty formats are accepted; Media3's TrackGroup rejects them.
        this.formats = formats;
    }
}
