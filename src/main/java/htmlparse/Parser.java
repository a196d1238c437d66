/*
 * Bundles the tree builder with fixed settings, in which case preservation is always off.
 * newTagSet returns a new empty map on each call.
 */
package htmlparse;

import java.util.HashMap;
import java.util.Map;

/** The HTML parser's set-up: how names are normalised, for the tree builder it drives. */
public final class Parser {

    /** Whether tag and attribute names keep their case (HTML lower-cases them). */
    public static final class Settings {
        public final boolean preserveCase;

        public Settings(boolean preserveCase) {
            this.preserveCase = preserveCase;
        }
    }

    public final TreeBuilder builder;
    public final Settings settings = new Settings(false);

    public Parser(TreeBuilder builder) {
        this.builder = builder;
    }

    /** A fresh table of the tag names seen, so each name is kept once. */
    public Map<String, String> newTagSet() {
        return new HashMap<>();
    }
}
