/* Stand-in for AndroidX RecyclerView's ListAdapter list listener (shortened i5 package): only the members the app calls. */
package i5;

import java.util.List;

/**
 * Told by a list differ that its list changed; it hands the change to the adapter's
 * onCurrentListChanged hook, which the app's adapters leave as it is (doing nothing).
 */
public final class j0_2 {
    /** The adapter the change belongs to. */
    public final t0_2 adapter;

    public j0_2(t0_2 adapter) {
        this.adapter = adapter;
    }

    /** onCurrentListChanged: the list went from {@code previous} to {@code current}. */
    public void a(List previous, List current) {
    }
}
