/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. */
package g1;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Track selection parameters (Media3 TrackSelectionParameters): overrides and disabled types. */
public class d3_2 {
    /** The default parameters. */
    public static final d3_2 J = new d3_2(new c3_2());

    /** Overrides by track group ({@link y2_2} to {@link z2_2}); null until a builder sets them. */
    public final x9.z0_2 H;
    /** Track types that are disabled. */
    public final Set I;
    /** The language audio and text tracks are preferred in, or null for none. */
    public final String preferredLanguage;

    public d3_2(c3_2 builder) {
        // H stays null when no builder set overrides; Media3's parameters hold an empty map then.
        this.H = builder.a;
        this.I = Collections.unmodifiableSet(new LinkedHashSet(builder.b));
        this.preferredLanguage = builder.preferredLanguage;
    }

    /** A builder that starts from these parameters. */
    public c3_2 a() {
        c3_2 builder = new c3_2();
        // The builder shares H itself; Media3's buildUpon copies the overrides into a new map.
        builder.a = H;
        builder.b.addAll(I);
        builder.preferredLanguage = preferredLanguage;
        return builder;
    }

    /** A builder that starts from these parameters (the readable name of a()). */
    public c3_2 buildUpon() {
        return a();
    }
}
