/* Stand-in for Guava's Longs.AsciiDigits under the name the code uses: only the members the callers use. */
package primitive;

/** The value of each ASCII char as a digit of base up to 36, or -1. */
public final class AsciiDigits {
    public static final byte[] digits = new byte[128];

    static {
        java.util.Arrays.fill(digits, (byte) -1);
        for (int i = 0; i < 10; i++) {
            digits['0' + i] = (byte) i;
        }
        for (int i = 0; i < 26; i++) {
            digits['A' + i] = (byte) (10 + i);
            digits['a' + i] = (byte) (10 + i);
        }
    }

    private AsciiDigits() {
    }
}
