/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

import java.util.LinkedHashSet;

/** Builder of {@link d3_2} (Media3 TrackSelectionParameters.Builder). */
public class c3_2 {
    /** Overrides by track group. */
    public x9.z0_2 a;
    /** Disabled track types. */
    public final LinkedHashSet b = new LinkedHashSet();
    /** The language audio and text tracks are preferred in, or null for none. */
    public String preferredLanguage;

    /** Prefers audio and text tracks in the language (an IETF tag such as "zh"), or none for null. */
    public c3_2 setPreferredLanguage(String language) {
        this.preferredLanguage = language;
        return this;
    }

    /** Builds the parameters (the readable name of b()). */
    public d3_2 build() {
        return b();
    }

    /** Builds the parameters. */
    public d3_2 b() {
        return new d3_2(this);
    }
}
