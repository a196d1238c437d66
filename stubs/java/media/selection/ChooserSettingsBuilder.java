/* Stand-in for Media3's DefaultTrackSelector.Parameters.Builder: only the members the app calls. */
package media.selection;

import java.util.List;

/** Changes a copy of the track selector's settings. */
public class ChooserSettingsBuilder {

    public List preferredAudioMimeTypes;
    public boolean tunneling;
    public boolean allowExceeding = true;
    public Object preference;

    public ChooserSettingsBuilder() {
    }

    public ChooserSettingsBuilder(ChooserSettings settings) {
        this.preferredAudioMimeTypes = settings.preferredAudioMimeTypes;
        this.tunneling = settings.tunneling;
        this.allowExceeding = settings.allowExceeding;
        this.preference = settings.preference;
    }

    /** Takes the app's track preference (language and role choices). */
    public ChooserSettingsBuilder applyPreference(Object preference) {
        this.preference = preference;
        return this;
    }
}
