/* Stand-in for Media3's DefaultTrackSelector.Parameters: only the members the app calls. */
package media.selection;

import java.util.Collections;
import java.util.List;

/** The track selector's settings. */
public class ChooserSettings {

    public static final ChooserSettings DEFAULT = new ChooserSettings(new ChooserSettingsBuilder());

    public final List preferredAudioMimeTypes;
    public final boolean tunneling;
    /** Whether tracks over the device's capabilities may be picked. */
    public final boolean allowExceeding;
    /** The app's track preference, or null. */
    public final Object preference;

    public ChooserSettings(ChooserSettingsBuilder builder) {
        this.preferredAudioMimeTypes = builder.preferredAudioMimeTypes == null ? Collections.emptyList() : builder.preferredAudioMimeTypes;
        this.tunneling = builder.tunneling;
        this.allowExceeding = builder.allowExceeding;
        this.preference = builder.preference;
    }
}
