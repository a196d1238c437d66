/* Stand-in for an extractor item made from a parsed HTML element (shortened bf package): only the members the app calls. */
package bf;

import je.k_2;

/** An extracted item that reads its values from one element of the page. */
public class e_2 {
    /** The element the item's values come from. */
    public final k_2 element;

    public e_2(k_2 element) {
        this.element = element;
    }
}
