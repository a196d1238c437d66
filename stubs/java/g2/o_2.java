/* Stand-in for Guava's Ascii under a shortened name (g2.o_2): hands on to the served Guava. */
package g2;

import com.google.common.base.Ascii;

/** ASCII case helpers. */
public final class o_2 {

    private o_2() {
    }

    /** toLowerCase over ASCII letters. */
    public static String a(String text) {
        return Ascii.toLowerCase(text);
    }
}
