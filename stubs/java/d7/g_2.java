/* Stand-in for Glide's Option under its shortened name. */
package d7;

/**
 * A named option a request can set a value for.
 */
public final class g_2 {
    public final String key;

    public g_2(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "Option{key='" + key + "'}";
    }
}
