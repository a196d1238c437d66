/* Stand-in for the NewPipe extractor's JsonObject (nanojson, shortened fb package): the served nanojson JsonObject with the shortened members the app calls. */
package fb;

import com.grack.nanojson.JsonObject;

import java.util.Collection;
import java.util.Map;

/** A JSON object; nested objects and arrays come back under the shortened types. */
public class b_2 extends JsonObject {

    public b_2() {
    }

    public b_2(Map<? extends String, ?> map) {
        super(map);
    }

    /** getObject: the object under the key, or an empty one when there is none. */
    public b_2 e(String key) {
        Object value = get(key);
        if (value instanceof b_2) {
            return (b_2) value;
        }
        // Any other Map becomes a new b_2 built from it; nanojson gives the empty default for any
        // value that is not a JsonObject.
        return value instanceof Map ? new b_2((Map<? extends String, ?>) value) : new b_2();
    }

    /** getArray: the array under the key, or an empty one when there is none. */
    public a_2 a(String key) {
        Object value = get(key);
        if (value instanceof a_2) {
            return (a_2) value;
        }
        return value instanceof Collection ? new a_2((Collection<?>) value) : new a_2();
    }

    /** getString: the text under the key, or the default when there is none. */
    public String f(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /** getInt: the number under the key, or the default when there is none. */
    public int c(int defaultValue, String key) {
        return getInt(key, defaultValue);
    }
}
