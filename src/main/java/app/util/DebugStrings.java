/*
 * Static string-building helpers for toString methods and error messages, plus one float easing
 * step. Most methods are plain concatenations. appendHeader and appendTypeName both delegate to
 * appendClassName, so all three write the same simple name followed by the opening text into the
 * caller's builder.
 */
package app.util;

import java.util.List;

/**
 * Base of the record-style value classes, and the string helpers their toString and messages use.
 */
public abstract class DebugStrings {

    /** Appends the class's simple name and the opening text: {@code KeyedResult[}. */
    public static void appendClassName(Class<?> type, StringBuilder builder, String open) {
        builder.append(type.getSimpleName());
        builder.append(open);
    }

    public static void appendHeader(Class<?> type, StringBuilder builder, String open) {
        appendClassName(type, builder, open);
    }

    public static void appendTypeName(Class<?> type, StringBuilder builder, String open) {
        appendClassName(type, builder, open);
    }

    /**
     * Returns the text of the whole builder after appending. For example, a builder holding
     * "Pair[a=" with 3 and ']' gives "Pair[a=3]".
     */
    public static String appendIntAndChar(StringBuilder builder, int value, char last) {
        builder.append(value);
        builder.append(last);
        return builder.toString();
    }

    /** The prefix followed by the value: {@code concat(7, "size: ")} is "size: 7". */
    public static String concat(long value, String prefix) {
        return prefix + value;
    }

    /**
     * Gives the same result as concat: the prefix followed by the decimal value.
     */
    public static String join(long value, String prefix) {
        return prefix + value;
    }

    public static String l(String prefix, String value) {
        return prefix + value;
    }

    /** Joins four parts in order: prefix, value, middle text and the last value. */
    public static String l(String prefix, String value, String middle, String last) {
        return prefix + value + middle + last;
    }

    /** Moves current toward target by the coefficient: (target - current) * coefficient + base. */
    public static float smooth(float target, float current, float coefficient, float base) {
        // Example: with target 10, current 4, coefficient 0.5 and base 4 the result is 7. The step
        // lands halfway between current and target only when base equals current.
        return (target - current) * coefficient + base;
    }

    /** The failure for a view whose pooling-container listeners are still registered. */
    public static IllegalStateException listenerFailure(int lastIndex, List<?> listeners) {
        // If lastIndex is outside the list, listeners.get throws before this exception is built.
        return new IllegalStateException("Pooling container listener " + lastIndex + " still registered: " + listeners.get(lastIndex));
    }

    /** The five parts in a builder the caller may extend. */
    public static StringBuilder join(String a, String b, String c, String d, String e) {
        // The builder starts with a and is returned unfinished.
        StringBuilder builder = new StringBuilder(a);
        builder.append(b).append(c).append(d).append(e);
        return builder;
    }
}
