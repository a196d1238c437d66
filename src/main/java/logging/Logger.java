/*
 * Gathers static helpers that end a statement by throwing, either NullPointerException,
 * IllegalArgumentException or IllegalStateException with the given message, or the given Throwable
 * itself through propagate. The warn overloads that take a tag, and e, write to the Android log
 * and return normally. warn with only a message throws.
 */
package logging;

import android.util.Log;

/**
 * Throw helpers that the shortened code calls where a statement threw: each method throws the
 * exception its name tells and does not return. Only {@link #e} logs instead of throwing.
 */
public final class Logger {
    private Logger() {
    }

    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void missingValue(String message) {
        throw new NullPointerException(message);
    }

    public static void reportMissing(String message) {
        throw new NullPointerException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void rejectArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Throws IllegalArgumentException; the warn overloads that take a tag log instead.
     */
    public static void warn(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalStateException with the parts joined into one message. */
    public static void error(Object... parts) {
        // Parts are joined with no separator, and a null part appears as 'null': ('Size ', 3)
        // gives 'Size 3'.
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        error(message.toString());
    }

    /** Throws IllegalStateException with the message followed by what failed (a file, say). */
    public static void reportFailure(Object subject, String message) {
        // No separator is added: subject 'a.txt' with message 'Cannot read ' gives 'Cannot read
        // a.txt'.
        throw new IllegalStateException(message + subject);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Throws IllegalStateException; nothing is written to the log.
     */
    public static void log(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportInvalid(String message) {
        throw new IllegalStateException(message);
    }

    /** Rethrows a failure, wrapping a checked one. */
    public static void report(Throwable cause) {
        // Behaves exactly as propagate.
        propagate(cause);
    }

    /**
     * Unchecked throwables are rethrown unchanged. A checked one, such as an IOException, becomes
     * the cause of a new RuntimeException, so callers need no throws clause.
     */
    public static void propagate(Throwable cause) {
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        throw new RuntimeException(cause);
    }

    /** Logs a warning under tag; unlike warn(String), it does not throw. */
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs a warning and its cause under tag; it does not throw. */
    public static void warn(String tag, String message, Throwable cause) {
        Log.w(tag, message, cause);
    }

    public static void e(String tag, String message, Throwable cause) {
        // Logs at error level and returns normally.
        Log.e(tag, message, cause);
    }
}
