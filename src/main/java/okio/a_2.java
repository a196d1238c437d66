/*
 * Static methods that always throw, each with a fixed exception type, so callers never need a
 * return value. k throws a checked IOException without declaring it, by way of an unchecked
 * generic cast.
 */
package okio;

import java.io.IOException;

/**
 * Throw helpers of the app's own that the shortening placed in okio: each method throws and does
 * not return.
 */
public final class a_2 {
    private a_2() {
    }

    /** An argument outside its range. */
    public static void a() {
        throw new IllegalArgumentException();
    }

    /** Input that can't be parsed: an IOException, as a reader's callers expect. */
    public static void k(String message) {
        // With RuntimeException as the type argument, the call needs no throws clause. Generic
        // casts are erased, so at run time the IOException itself is thrown.
        a_2.<RuntimeException>sneakyThrow(new IOException(message));
    }

    public static void m(String message) {
        throw new IllegalStateException(message);
    }

    public static void n(String message) {
        throw new IllegalStateException(message);
    }

    public static void h(String message, Throwable cause) {
        // The cause is wrapped so its stack trace stays attached.
        throw new RuntimeException(message, cause);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable failure) throws T {
        throw (T) failure;
    }
}
