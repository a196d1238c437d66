/* Stand-in for Media3's TrackGroup and Tracks.Group as the track dialogs see them: only the members the app calls. */
package media;

import java.util.Arrays;

/** A group of tracks with its descriptor (id and type), and which of its tracks are selected. */
public class TrackGroup {

    public final TrackGroupInfo descriptor;
    public final int length;
    public final boolean[] selected;

    public TrackGroup(TrackGroupInfo descriptor, boolean[] selected) {
        this.descriptor = descriptor;
        this.length = descriptor.formats.length;
        this.selected = selected;
    }

    public Format getFormat(int index) {
        return descriptor.formats[index];
    }

    @Override
    public boolean equals(Object other) {
        // Selection is ignored here; Media3's Tracks.Group equality also compares which tracks are
        // selected.
        return other instanceof TrackGroup && descriptor.id.equals(((TrackGroup) other).descriptor.id)
                && Arrays.equals(descriptor.formats, ((TrackGroup) other).descriptor.formats);
    }

    @Override
    public int hashCode() {
        return descriptor.id.hashCode();
    }
}
