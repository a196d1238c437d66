/* Stand-in for AndroidX lifecycle's CreationExtras: only the members the app calls. */
package creation;

import java.util.LinkedHashMap;
import java.util.Map;

/** Values handed to a ViewModel factory when it creates a ViewModel, by key. */
public abstract class Extras {
    /** The values by key. */
    public final Map<Object, Object> map = new LinkedHashMap<>();

    /** The value for the key, or null. */
    public Object get(Object key) {
        return map.get(key);
    }
}
