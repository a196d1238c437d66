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

    public static String appendIntAndChar(StringBuilder builder, int value, char last) {
        builder.append(value);
        builder.append(last);
        return builder.toString();
    }

    /** The prefix followed by the value: {@code concat(7, "size: ")} is "size: 7". */
    public static String concat(long value, String prefix) {
        return prefix + value;
    }

    public static String join(long value, String prefix) {
        return prefix + value;
    }

    public static String l(String prefix, String value) {
        return prefix + value;
    }

    /** Moves current toward target by the coefficient: (target - current) * coefficient + base. */
    public static float smooth(float target, float current, float coefficient, float base) {
        return (target - current) * coefficient + base;
    }

    /** The failure for a view whose pooling-container listeners are still registered. */
    public static IllegalStateException listenerFailure(int lastIndex, List<?> listeners) {
        return new IllegalStateException("Pooling container listener " + lastIndex + " still registered: " + listeners.get(lastIndex));
    }
}
