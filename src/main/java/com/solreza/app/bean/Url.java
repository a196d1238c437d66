/*
 * Splits a play address into parallel lists of names and addresses, one entry per line, and tracks
 * which line is current. Result creates it once from its url, set clamps the chosen index, and v,
 * n and asString read the current line.
 */
package com.solreza.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A play address that may list several lines ("name$url" entries joined by "#"); one of them is
 * the current one.
 */
public class Url {

    /** Each line's name, or "" when unnamed. */
    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    private int position;

    /** Parses "name$url#name$url" or a plain address. */
    public static Url create(String text) {
        Url url = new Url();
        if (text == null || text.isEmpty()) return url;
        // Empty pieces from "##" or a trailing "#" are skipped. Example: "HD$a#b" gives names
        // ["HD", ""] and values ["a", "b"]; only the first '$' splits, so any later ones stay in
        // the address.
        for (String part : text.split("#")) {
            if (part.isEmpty()) continue;
            int split = part.indexOf('$');
            url.names.add(split < 0 ? "" : part.substring(0, split));
            url.values.add(split < 0 ? part : part.substring(split + 1));
        }
        return url;
    }

    /** Whether more than one line is offered. */
    public boolean isMulti() {
        return values.size() > 1;
    }

    public int getPosition() {
        return position;
    }

    /** Selects a line; an index past the end keeps the last one. */
    public Url set(int position) {
        // Example: with three lines, set(5) gives 2 and set(-1) gives 0; with no lines, position
        // stays 0.
        this.position = values.isEmpty() ? 0 : Math.max(0, Math.min(position, values.size() - 1));
        return this;
    }

    /** The current line's address, or "" when there is none. */
    public String v() {
        // Only set changes position, and it keeps position within values; names always has the
        // same size, so neither get can go out of range.
        return values.isEmpty() ? "" : values.get(position);
    }

    /** The current line's name. */
    public String n() {
        return names.isEmpty() ? "" : names.get(position);
    }

    /** The current line's address. */
    public String asString() {
        return v();
    }

    public boolean isEmpty() {
        // Also true when the current line exists but its address is empty, as in "HD$".
        return values.isEmpty() || v().isEmpty();
    }
}
