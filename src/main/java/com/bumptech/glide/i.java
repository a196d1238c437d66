/*
 * Holds unrelated static helpers; the private constructor stops instances.
 */
package com.bumptech.glide;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import sqlite.SqlStatement;

/**
 * String helpers of the app's own that the shortening placed beside Glide.
 */
public final class i {
    private i() {
    }

    /** Flat levels: one per step of the range, each the gain clamped to the range. */
    public static short[] t(int gain, audio.dynamics.GainRange range) {
        // An empty steps array gives an empty result; clamp runs once, so every level holds the
        // same value.
        short[] levels = new short[range.steps.length];
        java.util.Arrays.fill(levels, range.clamp(gain));
        return levels;
    }

    /**
     * Puts each argument in place of the next %s of the template; arguments left over are added
     * in square brackets, and an argument whose toString throws is shown by its class instead.
     * Guava's Strings.lenientFormat does the work.
     */
    public static String r(String template, Object... args) {
        // Example: r("%s of %s", 1, 2, 3) gives "1 of 2 [3]".
        return Strings.lenientFormat(template, args);
    }

    /**
     * The index of the result column named {@code name} (also matched when the statement names it
     * in backticks); throws when the statement has no such column, listing the ones it has.
     */
    public static int k(SqlStatement statement, String name) {
        int count = statement.getColumnCount();
        // Example: a statement naming its column `id` matches k(statement, "id").
        String quoted = "`" + name + "`";
        for (int column = 0; column < count; column++) {
            String columnName = statement.getColumnName(column);
            // The first match wins, and the comparison is case-sensitive.
            if (name.equals(columnName) || quoted.equals(columnName)) {
                return column;
            }
        }
        // The column names are read a second time only on failure, to build the message.
        List<String> available = new ArrayList<>();
        for (int column = 0; column < count; column++) {
            available.add(statement.getColumnName(column));
        }
        throw new IllegalArgumentException("Column '" + name + "' does not exist. Available columns: " + available);
    }
}
