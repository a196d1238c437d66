package tracks;

import app.ui.binding.ComponentWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The mpv track selection still to send, per track type (video 2, audio 1, text 3): the
 * requested tracks, whether each type is on and whether an explicit choice was applied.
 */
public class TrackChanges {

    /** The track types walked, in order. */
    public static final int[] TYPES = {2, 1, 3};

    public final ComponentWrapper player;
    /**
     * Indexed like TYPES, and all slots start false; this class never reads or writes either
     * array.
     */
    public final boolean[] enabled = new boolean[3];
    public final boolean[] applied = new boolean[3];
    /**
     * Starts with three empty lists, one per TYPES slot; nCopies shares one immutable empty list,
     * which set replaces rather than changes.
     */
    private final List<List> requested = new ArrayList<>(Collections.nCopies(3, Collections.emptyList()));

    public TrackChanges(ComponentWrapper player) {
        this.player = player;
    }

    /** Remembers the tracks now requested for the type. */
    public void set(int trackType, List tracks) {
        // An unknown type maps to -1 and is ignored.
        int index = indexOf(trackType);
        if (index >= 0) {
            requested.set(index, tracks);
        }
    }

    public List get(int trackType) {
        int index = indexOf(trackType);
        return index >= 0 ? requested.get(index) : Collections.emptyList();
    }

    /** True when the parameters disable a type or override one of its groups, so they must be sent to mpv. */
    public boolean isApplicable(g1.d3_2 parameters) {
        for (int trackType : TYPES) {
            // Example: parameters with no disabled types and one override whose group type is 1
            // make this return true on the second type checked.
            if (parameters.I.contains(trackType) || !tracksOfType(trackType, parameters).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The overrides (g1.z2_2) the parameters hold for groups of the type, in map order. */
    public static List tracksOfType(int trackType, g1.d3_2 parameters) {
        // Null parameters or a null override map both yield an empty list.
        if (parameters == null || parameters.H == null) {
            return Collections.emptyList();
        }
        List<g1.z2_2> overrides = new ArrayList<>();
        for (Object value : parameters.H.values()) {
            g1.z2_2 override = (g1.z2_2) value;
            // override.a.c is compared as the group's track type.
            if (override.a.c == trackType) {
                overrides.add(override);
            }
        }
        return overrides;
    }

    /**
     * The mpv track id the parameters select for the type: Integer.MIN_VALUE when they make no
     * choice, -1 when the type is off or its override selects nothing. mpv track ids are the ids
     * of the formats in the tracks.
     */
    public static int selectedIndex(int trackType, g1.d3_2 parameters, g1.f3_2 tracks) {
        if (parameters == null) {
            return Integer.MIN_VALUE;
        }
        // A disabled type wins over any override for it.
        if (parameters.I.contains(trackType)) {
            return -1;
        }
        List overrides = tracksOfType(trackType, parameters);
        if (overrides.isEmpty()) {
            return Integer.MIN_VALUE;
        }
        // Only the first matching override counts; when a type has several, the map's iteration
        // order decides which one.
        g1.z2_2 override = (g1.z2_2) overrides.get(0);
        // override.b holds the selected track indices, and an empty list means the override
        // selects nothing.
        if (override.b.isEmpty()) {
            return -1;
        }
        // Only the first selected index is used; override.a.a(trackIndex) gives the format whose
        // id is parsed.
        int trackIndex = (Integer) override.b.get(0);
        String id = override.a.a(trackIndex).id;
        try {
            // Example: a format id of 3 gives mpv track 3; an id such as 1/2 fails to parse and
            // gives Integer.MIN_VALUE, as if no choice were made.
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    private static int indexOf(int trackType) {
        // Linear scan over three entries; the index found is the slot used by requested and by the
        // two boolean arrays.
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == trackType) {
                return i;
            }
        }
        return -1;
    }
}
