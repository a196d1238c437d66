/* Stand-in for a Media3/AndroidX check helper under its shortened name: only the members the app calls. */
package y4;

/** Throws the state error that a failed check gives. */
public final class q3_2 {
    private q3_2() {
    }

    /** Throws IllegalStateException with the message followed by the object and a closing remark. */
    public static void f(String message, Object subject) {
        throw new IllegalStateException(message + subject + " is already attached to a FragmentManager.");
    }
}
