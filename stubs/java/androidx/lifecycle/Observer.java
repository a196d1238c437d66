/* Stand-in for AndroidX lifecycle-livedata-core's Observer: only the member the app calls. */
package androidx.lifecycle;

/**
 * Receives each value that a LiveData ({@link e0_2}) hands to it while it is active.
 */
public interface Observer {
    void onChanged(Object value);
}
