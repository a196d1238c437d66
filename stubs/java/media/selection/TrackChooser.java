/* Stand-in for Media3's DefaultTrackSelector: only the members the app calls. */
package media.selection;

import android.content.Context;

import java.util.Comparator;

/** The default track selector: settings, and the order formats are ranked in. */
public class TrackChooser extends TrackChooserBase {

    /** Ranks formats by bitrate, higher first. */
    public static final Comparator<media.Format> DEFAULT_ORDERING = (a, b) -> Integer.compare(b.bitrate, a.bitrate);

    public final Context context;
    public Comparator<media.Format> ordering = DEFAULT_ORDERING;
    public ChooserSettings settings = ChooserSettings.DEFAULT;
    /** The repeat mode the selection is made for. */
    public int repeatMode;

    public TrackChooser(Context context) {
        this.context = context;
    }

    /** Replaces the settings; a change asks for a new selection. */
    public void setSettings(ChooserSettings settings) {
        // This compares by reference, so an equal but distinct settings object still invalidates,
        // unlike DefaultTrackSelector, which compares with equals.
        if (this.settings != settings) {
            this.settings = settings;
            invalidate();
        }
    }
}
