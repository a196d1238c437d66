/* Stand-in for a selectable track entry of the player library's session lists: only the members the app calls. (Subtitle configurations that went by this name use media.SubtitleConfig.) */
package media;

/** A track with an id and whether it is selected; withSelected gives a copy. */
public final class TrackInfo {

    public final int id;
    public final boolean selected;

    public TrackInfo(int id, boolean selected) {
        this.id = id;
        this.selected = selected;
    }

    public TrackInfo withSelected(boolean selected) {
        return selected == this.selected ? this : new TrackInfo(id, selected);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TrackInfo && ((TrackInfo) other).id == id && ((TrackInfo) other).selected == selected;
    }

    @Override
    public int hashCode() {
        return id * 2 + (selected ? 1 : 0);
    }
}
