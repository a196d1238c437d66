/* Stand-in for Media3's MediaLoadData: only the members the app calls. */
package media;

/** What a load was for: data type, track type and format. */
public class WindowInfo {

    public final int dataType;
    public final int trackType;
    public final Format format;

    /**
     * Omits Media3's selection reason, selection data and media times.
     */
    public WindowInfo(int dataType, int trackType, Format format) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.format = format;
    }
}
