/* Stand-in for the range check of Kotlin's coerceIn under the name the app's DSP code uses. */
package ranges;

/** Refuses a range whose maximum is below its minimum. */
public final class RangeCheck {

    private RangeCheck() {
    }

    /** Throws IllegalArgumentException: the range from min to max is empty. */
    public static void emptyRange(float min, float max) {
        throw new IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
    }
}
