/*
 * Performs one add-then-rotate step; the int sum wraps on overflow before WordDigest.rotateLeft
 * rotates it.
 */
package app.digest;

/** One step of a digest round: add the message word and constant, then rotate left. */
public final class RoundSteps {
    private RoundSteps() {
    }

    public static int addRotate(int value, int word, int constant, int shift) {
        return WordDigest.rotateLeft(value + word + constant, shift);
    }
}
