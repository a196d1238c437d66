/* Stand-in for the NewPipe extractor's JsonArray (nanojson, shortened fb package): the served nanojson JsonArray with the shortened members the app calls. */
package fb;

import com.grack.nanojson.JsonArray;

import java.util.Collection;
import java.util.stream.Stream;

/** A JSON array. */
public class a_2 extends JsonArray {

    public a_2() {
    }

    public a_2(Collection<?> values) {
        super(values);
    }

    /** stream: the values in order. */
    public Stream<Object> c() {
        return stream();
    }
}
