/* Stand-in for Media3's TrackSelector.Factory: only the members the app calls. */
package media.selection;

import android.content.Context;

/** Makes the player's track selector. */
public interface TrackChooserFactory {

    TrackChooserBase createPlayer(Context context);
}
