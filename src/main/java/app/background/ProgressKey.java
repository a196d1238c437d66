/*
 * Immutable value holding start, end and duration times in milliseconds plus an enabled flag.
 * equals and hashCode both cover all four fields, so equal instances always hash alike. toString
 * pairs each value with a short label for debug output built through DebugStrings.
 */
package app.background;

import app.util.DebugStrings;

/**
 * 由三个时间值和一个开关组成的值对象，按值比较。
 */
public final class ProgressKey extends DebugStrings {
    public final long startMs;
    public final long endMs;
    public final long durationMs;
    public final boolean enabled;

    public ProgressKey(long startMs, long endMs, long durationMs, boolean enabled) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.durationMs = durationMs;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ProgressKey) {
            ProgressKey other = (ProgressKey) o;
            return enabled == other.enabled && startMs == other.startMs && endMs == other.endMs && durationMs == other.durationMs;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts from Boolean.hashCode (1231 for true, 1237 for false) and folds in each long with
        // multiplier 31 in a fixed field order, so equal keys always give the same result.
        int result = Boolean.hashCode(enabled);
        result = result * 31 + Long.hashCode(startMs);
        result = result * 31 + Long.hashCode(endMs);
        result = result * 31 + Long.hashCode(durationMs);
        return result;
    }

    @Override
    public String toString() {
        Object[] values = new Object[]{startMs, endMs, durationMs, enabled};
        // 分号分隔的字段名，与 values 的顺序一一对应
        String[] names;
        // The semicolon-separated labels are split into one name per entry of values and matched
        // by index, so names must never outnumber values.
        if ("c;h;i;j".length() == 0) {
            names = new String[0];
        } else {
            names = "c;h;i;j".split(";");
        }
        StringBuilder builder = new StringBuilder();
        DebugStrings.appendClassName(ProgressKey.class, builder, "[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            // The separator is skipped after the last pair, giving for example "c=0, h=5, i=5,
            // j=true" before the closing bracket.
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
