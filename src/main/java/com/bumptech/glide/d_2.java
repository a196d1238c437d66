/*
 * Defines the data access contract: subclasses supply insert, update and delete, and t and u build
 * insert-or-update on top by updating whatever an insert reported as not written (-1). The static
 * helpers stand apart from that contract.
 */
package com.bumptech.glide;

import android.os.Bundle;

import com.google.common.primitives.Longs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import media.Item;
import media.selection.TrackChooser;

/**
 * The base of the app's database access objects, which the shortening placed beside Glide
 * together with static helpers of the app's own.
 */
public abstract class d_2 {
    /** Deletes the entity's row. */
    public abstract void G(Object entity);

    /** Updates the row of each entity. */
    public abstract void H(ArrayList entities);

    /** Inserts the entity and returns its row id, or -1 when no row was written. */
    public abstract Long r(Object entity);

    /** Inserts the entities and returns their row ids in the same order. */
    public abstract List s(List entities);

    /** Inserts the entity, or updates its row when the insert writes none. */
    public void t(Object entity) {
        // Wrapped in a one-element list because H only takes a batch.
        if (r(entity) == -1L) {
            ArrayList entities = new ArrayList();
            entities.add(entity);
            H(entities);
        }
    }

    /** Inserts the entities, and updates the rows of those whose insert wrote none. */
    public void u(List entities) {
        // ids must match entities in size and order, since id i is read as entity i's insert
        // result. Example: ids [5, -1, 7] for [a, b, c] update only b.
        List ids = s(entities);
        ArrayList failed = new ArrayList();
        for (int i = 0; i < ids.size(); i++) {
            if ((Long) ids.get(i) == -1L) {
                failed.add(entities.get(i));
            }
        }
        // One H call covers every unwritten row, and none is made when every insert wrote.
        if (!failed.isEmpty()) {
            H(failed);
        }
    }

    /** The arrays one after another in one new array; Guava's Longs.concat does the work. */
    public static long[] j(long[][] arrays) {
        // Example: {{1, 2}, {3}} gives {1, 2, 3}.
        return Longs.concat(arrays);
    }

    /** The text's hash in lower-case hex, as {@link app.util.Hashing} makes it; sent instead of a device id. */
    public static String E(String text) {
        return app.util.Hashing.hash(text);
    }

    /**
     * Whether a Blu-ray stream coding type is audio: MPEG-1/2 audio (0x03, 0x04), LPCM, AC-3,
     * DTS, TrueHD, E-AC-3 and DTS-HD (0x80-0x86), and the secondary E-AC-3/DTS-HD (0xA1, 0xA2).
     */
    public static boolean v(int codingType) {
        // Example: 0x86 counts as audio; 0x87 and 0xA0 don't.
        return codingType == 0x03 || codingType == 0x04 || (codingType >= 0x80 && codingType <= 0x86)
                || codingType == 0xA1 || codingType == 0xA2;
    }

    /** The three-letter ISO 639-2 language code stored at {@code offset}, as ASCII. */
    public static String y(int offset, byte[] data) {
        // Reads exactly three bytes, so offset + 3 must not pass the array's length or the String
        // constructor throws.
        return new String(data, offset, 3, StandardCharsets.US_ASCII);
    }

    /** Gives the chooser the repeat mode its track selections are made for. */
    public static void C(TrackChooser chooser, int repeatMode) {
        chooser.repeatMode = repeatMode;
    }

    /** The HTTP headers an item was asked for with (its request metadata's extras), by name. */
    public static Map<String, String> k(Item item) {
        Map<String, String> headers = new HashMap<>();
        // Missing request metadata or extras gives an empty map, never null.
        Bundle extras = item.requestMetadata == null ? null : item.requestMetadata.extras;
        if (extras != null) {
            for (String name : extras.keySet()) {
                Object value = extras.get(name);
                // Null values are skipped; others are stored by their toString.
                if (value != null) {
                    headers.put(name, value.toString());
                }
            }
        }
        return headers;
    }

    /** Inflates the speed panel's views into the container without attaching them. */
    public static app.ui.binding.ItemBinding d(android.view.LayoutInflater inflater, android.view.ViewGroup container) {
        return app.ui.binding.ItemBinding.inflate(inflater, container);
    }
}
