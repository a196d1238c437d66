/* Stand-in for jsoup's Elements under the name the code uses: only the members the callers use. */
package selection;

import java.util.ArrayList;

import dom.DomElement;

/** The elements a selector found, in document order. */
public final class MatchList extends ArrayList<DomElement> {
}
