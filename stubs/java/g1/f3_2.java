/* Stand-in for Media3 common (shortened g1 package): only the members the app calls. It is media.TrackSet under its shortened name. */
package g1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The track groups a player offers (Media3 Tracks). */
public final class f3_2 extends media.TrackSet {
    /** No tracks. */
    public static final f3_2 b = new f3_2(Collections.emptyList());

    /** The groups ({@link e3_2}) in order. */
    public final List<e3_2> a;

    public f3_2(List groups) {
        super(Collections.unmodifiableList(new ArrayList(groups)));
        this.a = (List) trackGroups;
    }

    /** Whether there are any groups. */
    public boolean a() {
        return !a.isEmpty();
    }

    /** Whether a track of the given type is selected. */
    public boolean b(int trackType) {
        for (Object o : a) {
            e3_2 group = (e3_2) o;
            if (group.b.c == trackType && group.b()) {
                return true;
            }
        }
        return false;
    }
}
