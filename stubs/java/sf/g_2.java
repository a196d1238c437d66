/* Stand-in for the NewPipe extractor's Utils (shortened sf package): only the members the app calls. */
package sf;

/** Text helpers of the extractor. */
public final class g_2 {

    private g_2() {
    }

    /** isNullOrEmpty: whether the text is null or has no characters. */
    public static boolean h(String text) {
        return text == null || text.isEmpty();
    }
}
