/* Stand-in for a selectable entry of the player library's lists: the edition entry (g1.j0_2) whose selection MultiHolder replaces; only the members the app calls. (Subtitle configurations that went by this name use media.SubtitleConfig.) */
package media;

/** An edition with an id and whether it is selected; withSelected gives a copy. */
public final class TrackInfo extends g1.j0_2 {

    public TrackInfo(int id, String title, long lengthMs, boolean selected) {
        super(id, title, lengthMs, selected);
    }

    public TrackInfo withSelected(boolean selected) {
        return selected == this.selected ? this : new TrackInfo(id, title, time, selected);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TrackInfo && ((TrackInfo) other).id == id && ((TrackInfo) other).selected == selected
                && java.util.Objects.equals(((TrackInfo) other).title, title);
    }

    @Override
    public int hashCode() {
        return id * 2 + (selected ? 1 : 0);
    }
}
