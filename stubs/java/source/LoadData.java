/* Stand-in for Media3's MediaLoadData: only the members the app calls. */
package source;

import media.Format;

/** What a load was for: the kind of data, the track type it serves and that track's format. */
public final class LoadData {
    /** The C.DATA_TYPE_ kind of data loaded (1 is media). */
    public final int dataType;
    /** The C.TRACK_TYPE_ the data is for, or -1 when it serves no single track. */
    public final int trackType;
    /** The format of the track the data is for, or null when unknown. */
    public final Format trackFormat;

    public LoadData(int dataType, int trackType, Format trackFormat) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
    }
}
