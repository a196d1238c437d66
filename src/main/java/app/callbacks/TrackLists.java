/*
 * Holds two untyped lists, names and values, each created empty with the object.
 */
package app.callbacks;

import java.util.ArrayList;

public final class TrackLists {
    public final ArrayList names = new ArrayList<>();
    public final ArrayList values = new ArrayList<>();
}
