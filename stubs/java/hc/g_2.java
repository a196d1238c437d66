/* Stand-in for Kotlin's Intrinsics under its shortened name (hc package): hands on to the served kotlin-stdlib. */
package hc;

import kotlin.jvm.internal.Intrinsics;

/** Equality and string helpers that compiled Kotlin code calls. */
public final class g_2 {

    /** areEqual: whether both are null or the first equals the second. */
    public static boolean i(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** stringPlus: the text followed by the other value's text. */
    public static String j(String text, Object other) {
        return Intrinsics.stringPlus(text, other);
    }
}
