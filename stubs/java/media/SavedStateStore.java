/* Stand-in for AndroidX SavedStateRegistry's state: only the members the app calls. */
package media;

import android.os.Bundle;

import java.util.LinkedHashMap;

/** Saved-state providers by key, the state restored at creation, and whether saving is allowed now. */
public class SavedStateStore {

    /** Guards providers. */
    public final Object lock;
    public final LinkedHashMap<String, Object> providers = new LinkedHashMap<>();
    public boolean restored;
    public Bundle restoredState;
    public boolean allowingSavingState = true;

    public SavedStateStore(Object lock) {
        this.lock = lock;
    }
}
