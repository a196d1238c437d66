/* Stand-in for jsoup's StringUtil (shortened ie package): only the members the app calls. */
package ie;

/** String helpers of the HTML parser. */
public final class e_2 {

    private e_2() {
    }

    /** releaseBuilder: the builder's text; the builder is not used again. */
    public static String l(StringBuilder builder) {
        // jsoup also clears and pools the builder; this stub leaves it untouched.
        return builder.toString();
    }
}
