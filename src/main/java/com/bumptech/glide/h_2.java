/*
 * Gathers unrelated static helpers beside an abstract base whose subclasses supply URL handling
 * and SQL insertion. On the URL path, B cleans a string, C checks it with S, encodes it with E and
 * asks I (by default H) for the middle FetchRequest argument. On the SQL path, J and K prepare the
 * statement text from z, bind each entity with f, step it and call F, which consults G and
 * last_insert_rowid to report a row id or -1. The static helpers cover byte packing, a clamped
 * 0..3 level check, tracing, executor wrapping, font metadata lookup, bit-stream parsing, argument
 * checks and player option building. Only O keeps state, caching a reflected tag value and method
 * in a and b.
 */
package com.bumptech.glide;

import android.graphics.Color;
import android.os.Build;
import android.os.Trace;
import android.util.Log;
import android.view.View;

import ca.GuardedExecutorService;
import ca.ScheduledGuardedExecutorService;

import com.solreza.app.R;

import j1.AppConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.collections.CollectionsKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.sequences.SequencesKt;

import l0.ViewHierarchySequence;

import logging.Logger;

import app.holder.TransformTarget;

import q0.PoolingContainerListenerHolder;

import sqlite.SqlDatabase;
import sqlite.SqlStatement;

import util.StringUtils;

import exceptions.UrlNotAcceptedException;

import fetch.FetchRequest;

import emoji.meta.MetadataTable;

import c4.BitReader;

import com.grack.nanojson.JsonWriter;

import z5.TraceSupport;

import app.util.DebugStrings;

import app.mpv.MpvOptionsBuilder;
import app.mpv.StringDoublePair;

public abstract class h_2 {
    /**
     * TRACE_TAG_APP value read by reflection in O, set together with b on the first pre-API-29
     * call.
     */
    public static long a;
    /**
     * Reflected Trace.isTagEnabled(long); O uses its null state to decide whether a and b still
     * need loading.
     */
    public static Method b;

    /**
     * Receives the encoded URL from the default I, and its result becomes the middle FetchRequest
     * argument.
     */
    public abstract String H(String value) throws UrlNotAcceptedException;

    /**
     * Turns an accepted URL into the encoded form that C stores in the FetchRequest and also
     * passes on to I.
     */
    public abstract String E(String value) throws UrlNotAcceptedException;

    public abstract void D(TransformTarget transformTarget, float x, float y);

    /**
     * Binds one non-null entity into the statement prepared from z; K calls it again on the same
     * statement after each reset.
     */
    public abstract void f(SqlStatement stmt, Object entity);

    /**
     * SQL text that J and K each prepare once per call.
     */
    public abstract String z();

    public abstract boolean S(String value) throws UrlNotAcceptedException;

    /**
     * Formats the color as # followed by alpha, red, green and blue, two uppercase hex digits
     * each, so opaque red gives #FFFF0000; Locale.US keeps the digits ASCII whatever the default
     * locale is.
     */
    public static String A(int color) {
        return String.format(Locale.US, "#%02X%02X%02X%02X", Integer.valueOf(Color.alpha(color)), Integer.valueOf(Color.red(color)), Integer.valueOf(Color.green(color)), Integer.valueOf(Color.blue(color)));
    }

    /**
     * Returns the connection's last inserted row id only when the previous statement changed at
     * least one row, otherwise -1, so a statement that affected nothing does not report an id left
     * over from an earlier insert.
     */
    public static final long F(SqlDatabase sqlDatabase) {
        sqlDatabase.getClass();
        if (G(sqlDatabase) == 0) {
            return -1L;
        }
        SqlStatement statement = sqlDatabase.prepare("SELECT last_insert_rowid()");
        long rowId;
        try {
            statement.step();
            rowId = statement.getLong(0);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                AutoCloseableKt.closeFinally(statement, th);
            }
        }
        AutoCloseableKt.closeFinally(statement, null);
        return rowId;
    }

    /**
     * Reads SQLite's changes() count, the rows modified by the most recently completed INSERT,
     * UPDATE or DELETE on this connection, narrowed to int.
     */
    public static final int G(SqlDatabase sqlDatabase) {
        sqlDatabase.getClass();
        SqlStatement statement = sqlDatabase.prepare("SELECT changes()");
        long changes;
        try {
            statement.step();
            changes = statement.getLong(0);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                AutoCloseableKt.closeFinally(statement, th);
            }
        }
        AutoCloseableKt.closeFinally(statement, null);
        return (int) changes;
    }

    /**
     * Writes value big-endian into bytes[offset..offset+3], so 0x01020304 becomes 01 02 03 04;
     * four bytes of room must remain or the array access throws.
     */
    public static void L(int value, int offset, byte[] bytes) {
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }

    /**
     * Little-endian counterpart of L: 0x01020304 becomes 04 03 02 01, the layout Q reads back.
     */
    public static void M(int value, int offset, byte[] bytes) {
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >>> 8);
        bytes[offset + 2] = (byte) (value >>> 16);
        bytes[offset + 3] = (byte) (value >>> 24);
    }

    /**
     * Accepts a level only when count is between 2 and 8. After clamping with y, levels 0, 2 and 3
     * pass for any such count and level 1 needs count above 2, so N(1, 2) is false, N(1, 3) true
     * and N(9, 4) true because 9 clamps to 3.
     */
    public static boolean N(int value, int count) {
        if (count >= 2 && count <= 8) {
            int clamped = y(value);
            return clamped == 0 || (clamped != 1 ? clamped == 2 || clamped == 3 : count > 2);
        }
        return false;
    }

    /**
     * Reports whether app tracing is on: API 29 and later go through TraceSupport, while older
     * releases call Trace.isTagEnabled by reflection with the TRACE_TAG_APP value.
     */
    public static boolean O() {
        if (Build.VERSION.SDK_INT >= 29) {
            return TraceSupport.isEnabled();
        }
        try {
            // The lookup runs once, and later calls reuse the cached field value and method.
            if (b == null) {
                a = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                b = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            return ((Boolean) b.invoke(null, Long.valueOf(a))).booleanValue();
        } catch (Exception e) {
            if (!(e instanceof InvocationTargetException)) {
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
                return false;
            }
            Throwable cause = e.getCause();
            if (!(cause instanceof RuntimeException)) {
                Logger.propagate(cause);
                return false;
            }
            throw ((RuntimeException) cause);
        }
    }

    /**
     * Returns the executor unchanged when it is already a GuardedExecutorService, so wrapping
     * twice adds no layer; scheduled executors get the scheduled wrapper and every other executor
     * gets the plain one.
     */
    public static GuardedExecutorService P(ExecutorService executorService) {
        return executorService instanceof GuardedExecutorService ? (GuardedExecutorService) executorService : executorService instanceof ScheduledExecutorService ? new ScheduledGuardedExecutorService((ScheduledExecutorService) executorService) : new GuardedExecutorService(executorService);
    }

    /**
     * Reads four bytes little-endian, the inverse of M. The top byte is left signed because
     * shifting it by 24 drops its sign extension, while the lower three are masked with 255 so
     * their sign bits do not spread.
     */
    public static int Q(int offset, byte[] bytes) {
        return (bytes[offset + 3] << 24) | (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8) | ((bytes[offset + 2] & 255) << 16);
    }

    /**
     * Writes a long as eight big-endian bytes: the high 32 bits go to offset through L and the low
     * 32 bits to offset + 4.
     */
    public static void R(byte[] bytes, int offset, long value) {
        L((int) (value >>> 32), offset, bytes);
        L((int) value, offset + 4, bytes);
    }

    // Finds the "meta" table of the font and reads the root of its emoji metadata entry.
    public static MetadataTable T(MappedByteBuffer mappedByteBuffer) {
        // Works on a duplicate so the caller's position and byte order stay untouched; reads start
        // at the caller's current position.
        ByteBuffer duplicate = mappedByteBuffer.duplicate();
        duplicate.order(ByteOrder.BIG_ENDIAN);
        // Skips four bytes, then reads the table count as an unsigned 16-bit value; more than 100
        // records is treated as unreadable.
        duplicate.position(duplicate.position() + 4);
        int count = duplicate.getShort() & 0xffff;
        if (count > 100) {
            okio.a_2.k("Cannot read metadata.");
            return null;
        }
        // Skips the rest of the directory header so the loop starts at the first 16-byte record.
        duplicate.position(duplicate.position() + 6);
        long metaOffset = -1;
        int i = 0;
        while (true) {
            if (i >= count) {
                break;
            }
            // Each record holds a tag, a skipped four-byte field, an unsigned 32-bit offset and
            // another skipped four-byte field; the loop stops at the first record whose tag
            // matches the constant.
            int tag = duplicate.getInt();
            duplicate.position(duplicate.position() + 4);
            long tableOffset = duplicate.getInt() & 4294967295L;
            duplicate.position(duplicate.position() + 4);
            if (1835365473 == tag) {
                metaOffset = tableOffset;
                break;
            }
            i++;
        }
        // No matching record, including a count of zero, ends with the k call and null.
        if (metaOffset == -1) {
            okio.a_2.k("Cannot read metadata.");
            return null;
        }
        // The added and subtracted current position cancel, so this sets the position to
        // metaOffset counted from the buffer start.
        duplicate.position(((int) (metaOffset - duplicate.position())) + duplicate.position());
        // Skips twelve header bytes and reads the unsigned 32-bit number of 12-byte entries that
        // follow.
        duplicate.position(duplicate.position() + 12);
        long entryCount = duplicate.getInt() & 4294967295L;
        for (int entry = 0; entry < entryCount; entry++) {
            int entryTag = duplicate.getInt();
            long dataOffset = duplicate.getInt() & 4294967295L;
            // The third word of the entry is read only to advance to the next entry.
            duplicate.getInt();
            // Either of two tags selects the entry, and its data offset is relative to metaOffset.
            if (1164798569 == entryTag || 1701669481 == entryTag) {
                duplicate.position((int) (dataOffset + metaOffset));
                MetadataTable metadataTable = new MetadataTable();
                int position = duplicate.position();
                // From here the buffer that MetadataTable keeps is read little-endian. The first
                // int is an offset from the entry start to root, the int at root is subtracted to
                // find vtableStart, and the short there is vtableSize; an entry at 1000 holding 12
                // gives root 1012, and if 1012 holds 8, vtableStart is 1004.
                duplicate.order(ByteOrder.LITTLE_ENDIAN);
                int root = duplicate.getInt(duplicate.position()) + position;
                metadataTable.buffer = duplicate;
                metadataTable.position = root;
                metadataTable.vtableStart = root - duplicate.getInt(root);
                metadataTable.vtableSize = ((ByteBuffer) metadataTable.buffer).getShort(metadataTable.vtableStart);
                return metadataTable;
            }
        }
        // Running out of entries without a match also ends with the k call and null.
        okio.a_2.k("Cannot read metadata.");
        return null;
    }

    // Reads a value that escapes to wider fields when a field holds its maximum.
    public static int U(BitReader reader, int firstWidth, int secondWidth, int thirdWidth) {
        // Widths above 31 fail the n check, since a shift of 32 or more does not give the intended
        // mask in an int.
        n(Math.max(Math.max(firstWidth, secondWidth), thirdWidth) <= 31);
        int firstMax = (1 << firstWidth) - 1;
        int secondMax = (1 << secondWidth) - 1;
        // The result is discarded; Math.addExact throws ArithmeticException if firstMax +
        // secondMax + 2^thirdWidth would overflow int.
        Math.addExact(Math.addExact(firstMax, secondMax), 1 << thirdWidth);
        // Any read that lacks enough bits returns -1, even after earlier fields were consumed.
        // With widths 5, 8 and 16, a first field of 7 returns 7, 31 then 4 returns 35, and 31 then
        // 255 then 10 returns 296.
        if (reader.bitsLeft() >= firstWidth) {
            int value = reader.readBits(firstWidth);
            if (value == firstMax) {
                if (reader.bitsLeft() < secondWidth) {
                    return -1;
                }
                int next = reader.readBits(secondWidth);
                value += next;
                if (next == secondMax) {
                    if (reader.bitsLeft() < thirdWidth) {
                        return -1;
                    }
                    return reader.readBits(thirdWidth) + value;
                }
            }
            return value;
        }
        return -1;
    }

    /**
     * Returns the clamped level when N accepts it for count, otherwise 0; V(5, 3) gives 3 and V(1,
     * 2) gives 0.
     */
    public static int V(int value, int count) {
        int clamped = y(value);
        if (N(clamped, count)) {
            return clamped;
        }
        return 0;
    }

    /**
     * Consumes 11 bits and two flag bits, then 5 more bits when the first flag is set and 6 more
     * when the second is, so 13 to 24 bits in all; nothing is returned.
     */
    public static void W(BitReader reader) {
        reader.skipBits(3);
        reader.skipBits(8);
        boolean first = reader.readBit();
        boolean second = reader.readBit();
        if (first) {
            reader.skipBits(5);
        }
        if (second) {
            reader.skipBits(6);
        }
    }

    /**
     * Advances the reader past a variable-length block whose 2-bit mode picks the layout; mode 0
     * takes 6 more bits and the other modes first read an element count through U.
     */
    public static void X(BitReader reader) {
        int mode = reader.readBits(2);
        int angleWidth = 6;
        if (mode == 0) {
            reader.skipBits(6);
            return;
        }
        int elevationWidth = 5;
        // U returns -1 when bits run out, which makes count 0 so the loops below do nothing.
        int count = U(reader, 5, 8, 16) + 1;
        if (mode == 1) {
            // Mode 1 elements are a fixed 7 bits each.
            reader.skipBits(count * 7);
            return;
        }
        // Mode 3 ends after the count with nothing more read.
        if (mode == 2) {
            // The flag picks field widths and a multiplier: set means 7- and 8-bit fields used as
            // is, clear means 5- and 6-bit fields scaled by 5, so a clear flag with a raw angle of
            // 36 gives 180.
            boolean coarse = reader.readBit();
            int multiplier;
            if (coarse) {
                multiplier = 1;
            } else {
                multiplier = 5;
            }
            if (coarse) {
                elevationWidth = 7;
            }
            if (coarse) {
                angleWidth = 8;
            }
            for (int index = 0; index < count; index++) {
                int angle;
                // A set leading bit marks a 7-bit element whose angle counts as 0, so no trailing
                // bits follow it.
                if (reader.readBit()) {
                    reader.skipBits(7);
                    angle = 0;
                } else {
                    // The elevationWidth field is read only when the 2-bit prefix is 3, because &&
                    // stops after a false first test; a nonzero scaled value adds one bit.
                    if (reader.readBits(2) == 3 && reader.readBits(elevationWidth) * multiplier != 0) {
                        reader.skipBit();
                    }
                    angle = reader.readBits(angleWidth) * multiplier;
                    // Angles other than 0 and 180 carry one extra bit here, and every long-form
                    // element carries another after it.
                    if (angle != 0 && angle != 180) {
                        reader.skipBit();
                    }
                    reader.skipBit();
                }
                // For such angles a set bit makes the element cover two counted entries, so the
                // loop index advances twice.
                if (angle != 0 && angle != 180 && reader.readBit()) {
                    index++;
                }
            }
        }
    }

    public static String Y(Object value) {
        // nanojson rejects output with containers still open, and output where nothing was written.
        return JsonWriter.string(value);
    }

    /**
     * Masking the difference with 0xffffffff wraps it modulo 2^32, so value 5 with offset
     * 4294967294 gives 7 rather than a negative number; that goes to AppConstants.scale with
     * 1000000 and divisor, rounded down, and is added to base.
     */
    public static long Z(int divisor, long base, long value, long offset) {
        return base + AppConstants.scale((value - offset) & 0xffffffffL, 1000000L, divisor, RoundingMode.DOWN);
    }

    /**
     * x requires that the builder is not yet built. An empty key is dropped without error, and
     * otherwise the pair is appended, so repeated keys keep every entry.
     */
    public static void a(MpvOptionsBuilder builder, String key, double value) {
        x(!builder.built);
        ArrayList entries = builder.doubleOptions;
        if (key.isEmpty()) {
            return;
        }
        entries.add(new StringDoublePair(key, value));
    }

    /**
     * Same not-yet-built guard as a; the key check and storage are left to
     * MpvOptionsBuilder.addOption on the string option list.
     */
    public static void b(MpvOptionsBuilder builder, String key, String value) {
        x(!builder.built);
        MpvOptionsBuilder.addOption(key, value, builder.stringOptions);
    }

    /**
     * Reads four bytes big-endian, the inverse of L; the top byte's sign fills bit 31 and the
     * other three are masked to 0..255.
     */
    public static int e(int offset, byte[] bytes) {
        return bytes[offset + 3] & 255 | (bytes[offset] << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8);
    }

    /**
     * Visits each view yielded by ViewHierarchySequence from view, attaching an empty
     * PoolingContainerListenerHolder under the pooling tag to any view that lacks one. A holder
     * with listeners gives a lastIndex of 0 or more, and the throwable from
     * DebugStrings.listenerFailure is then thrown, ending the walk at that view; an empty list
     * gives -1 and the walk goes on.
     */
    public static final void g(View view) {
        view.getClass();
        Iterator it = SequencesKt.sequence(new ViewHierarchySequence(view, null)).iterator();
        while (it.hasNext()) {
            View child = (View) it.next();
            PoolingContainerListenerHolder poolingContainerListenerHolder = (PoolingContainerListenerHolder) child.getTag(R.id.pooling_container_listener_holder_tag);
            if (poolingContainerListenerHolder == null) {
                poolingContainerListenerHolder = new PoolingContainerListenerHolder();
                child.setTag(R.id.pooling_container_listener_holder_tag, poolingContainerListenerHolder);
            }
            ArrayList listeners = poolingContainerListenerHolder.listeners;
            int lastIndex = CollectionsKt.getLastIndex(listeners);
            if (-1 < lastIndex) {
                throw DebugStrings.listenerFailure(lastIndex, listeners);
            }
        }
    }

    /**
     * Stricter companion of N: once N passes, levels 1 and 3 need count above 2, level 2 needs
     * count above 1 (already ensured by N's floor of 2), and level 0 is rejected; h(0, 4) is
     * false, h(3, 2) false and h(3, 3) true.
     */
    public static boolean h(int value, int count) {
        int clamped = y(value);
        if (!N(clamped, count)) {
            return false;
        }
        if (clamped != 1) {
            if (clamped == 2) {
                return count > 1;
            }
            if (clamped != 3) {
                return false;
            }
        }
        return count > 2;
    }

    /**
     * Helpers i, j, k, l, o and p pass the message with their boxed arguments to i.r and hand the
     * result to Logger.invalidArgument only when condition is false, so a passing check builds no
     * argument array.
     */
    public static void i(int value, String message, boolean condition) {
        if (!condition) {
            Logger.invalidArgument(i.r(message, new Object[]{Integer.valueOf(value)}));
        }
    }

    public static void j(Object value, String message, boolean condition) {
        if (!condition) {
            Logger.invalidArgument(i.r(message, new Object[]{value}));
        }
    }

    public static void k(String message, int first, int second, boolean condition) {
        if (!condition) {
            Logger.invalidArgument(i.r(message, new Object[]{Integer.valueOf(first), Integer.valueOf(second)}));
        }
    }

    public static void l(String message, long value, boolean condition) {
        if (!condition) {
            Logger.invalidArgument(i.r(message, new Object[]{Long.valueOf(value)}));
        }
    }

    /**
     * m and q pass message straight to Logger.invalidArgument when condition is false.
     */
    public static void m(String message, boolean condition) {
        if (!condition) {
            Logger.invalidArgument(message);
        }
    }

    /**
     * Calls okio.a_2.a() when condition is false; U uses it for its width precondition.
     */
    public static void n(boolean condition) {
        if (!condition) {
            okio.a_2.a();
        }
    }

    public static void o(boolean condition, String message, long first, long second) {
        if (!condition) {
            Logger.invalidArgument(i.r(message, new Object[]{Long.valueOf(first), Long.valueOf(second)}));
        }
    }

    public static void p(boolean condition, String message, Object first, Object second) {
        if (!condition) {
            Logger.invalidArgument(i.r(message, new Object[]{first, second}));
        }
    }

    public static void q(String message, boolean condition) {
        if (!condition) {
            Logger.invalidArgument(message);
        }
    }

    /**
     * Index check for element access, where valid indexes run from 0 to size - 1. A negative index
     * is reported first, and r(3, 3) throws IndexOutOfBoundsException with the
     * must-be-less-than-size text; a negative size with a nonnegative index goes to
     * Logger.invalidArgument and returns without throwing here.
     */
    public static void r(int index, int size) {
        String message;
        if (index < 0 || index >= size) {
            if (index < 0) {
                message = i.r("%s (%s) must not be negative", new Object[]{"index", Integer.valueOf(index)});
            } else if (size < 0) {
                Logger.invalidArgument(kotlin.collections.c_2.k(size, "negative size: "));
                return;
            } else {
                message = i.r("%s (%s) must be less than size (%s)", new Object[]{"index", Integer.valueOf(index), Integer.valueOf(size)});
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * s and t pass message to Logger.missingValue when value is null and do nothing otherwise.
     */
    public static void s(Object value, String message) {
        if (value == null) {
            Logger.missingValue(message);
        }
    }

    public static void t(Object value, String message) {
        if (value == null) {
            Logger.missingValue(message);
        }
    }

    /**
     * Position check: unlike r, index may equal size, so u(3, 3) passes and only values outside
     * 0..size reach kotlin.a_2.m with the message from c.
     */
    public static void u(int index, int size) {
        if (index < 0 || index > size) {
            kotlin.a_2.m(c(index, size, "index"));
        }
    }

    /**
     * Range check for 0 <= start <= end <= size. The message names start when it lies outside
     * 0..size, then end when it does, and only then the order, so v(2, 1, 5) reports end below
     * start while v(-1, 3, 5) reports the start index.
     */
    public static void v(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException((start < 0 || start > size) ? c(start, size, "start index") : (end < 0 || end > size) ? c(end, size, "end index") : i.r("end index (%s) must not be less than start index (%s)", new Object[]{Integer.valueOf(end), Integer.valueOf(start)}));
        }
    }

    /**
     * Calls okio.a_2.m with message when condition is false.
     */
    public static void w(String message, boolean condition) {
        if (!condition) {
            okio.a_2.m(message);
        }
    }

    /**
     * Guard used by a and b; calls org.mozilla.javascript.c_2.a() when condition is false.
     */
    public static void x(boolean condition) {
        if (!condition) {
            org.mozilla.javascript.c_2.a();
        }
    }

    /**
     * Clamps value into 0..3, so -5 gives 0 and 7 gives 3.
     */
    public static int y(int value) {
        return (int) Math.min(3L, Math.max(value, 0L));
    }

    /**
     * Builds the message for a failed position check: the negative-index text comes first,
     * otherwise the greater-than-size text; a negative size goes to Logger.invalidArgument and
     * null is returned.
     */
    public static String c(int index, int size, String description) {
        if (index < 0) {
            return i.r("%s (%s) must not be negative", new Object[]{description, Integer.valueOf(index)});
        } else if (size >= 0) {
            return i.r("%s (%s) must not be greater than size (%s)", new Object[]{description, Integer.valueOf(index), Integer.valueOf(size)});
        } else {
            Logger.invalidArgument(kotlin.collections.c_2.k(size, "negative size: "));
            return null;
        }
    }

    /**
     * Trace.beginSection rejects names longer than 127 characters, so longer names are cut to
     * their first 127 before the section starts.
     */
    public static void d(String sectionName) {
        if (sectionName.length() > 127) {
            sectionName = sectionName.substring(0, 127);
        }
        Trace.beginSection(sectionName);
    }

    /**
     * Null or empty input goes to Logger.invalidArgument and returns null. Otherwise the URL is
     * cleaned by StringUtils.polishUrl, and the base URL taken from the cleaned form becomes the
     * subtype passed to C.
     */
    public FetchRequest B(String url) throws UrlNotAcceptedException {
        if (!StringUtils.isNullOrEmpty(url)) {
            String polishedUrl = StringUtils.polishUrl(url);
            return C(polishedUrl, StringUtils.baseUrlOf(polishedUrl));
        }
        Logger.invalidArgument("The url is null or empty");
        return null;
    }

    public FetchRequest C(String url, String subtype) throws UrlNotAcceptedException {
        java.util.Objects.requireNonNull(url, "URL cannot be null");
        if (!S(url)) {
            throw new UrlNotAcceptedException("URL not accepted: " + url);
        }
        String encodedUrl = E(url);
        return new FetchRequest(url, I(encodedUrl, subtype), encodedUrl);
    }

    /**
     * This default ignores subtype and returns H of the encoded URL; a subclass can override it to
     * use subtype.
     */
    public String I(String baseUrl, String subtype) throws UrlNotAcceptedException {
        return H(baseUrl);
    }

    /**
     * A null entity returns -1 without preparing anything. Otherwise the statement from z is bound
     * by f, stepped once and closed, and F then returns the new row id, or -1 when the step
     * changed no rows.
     */
    public long J(final SqlDatabase sqlDatabase, Object obj) {
        sqlDatabase.getClass();
        if (obj == null) {
            return -1L;
        }
        final SqlStatement statement = sqlDatabase.prepare(z());
        try {
            f(statement, obj);
            statement.step();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                AutoCloseableKt.closeFinally(statement, th);
            }
        }
        AutoCloseableKt.closeFinally(statement, null);
        return F(sqlDatabase);
    }

    /**
     * Inserts every element with one statement prepared from z and returns one id per element in
     * the collection's order. Null elements record -1 without running the statement, and a null
     * collection returns an empty list without preparing; a failure midway closes the statement
     * and propagates, so no list is returned for rows already inserted.
     */
    public List K(final SqlDatabase sqlDatabase, Collection collection) {
        sqlDatabase.getClass();
        if (collection == null) {
            return CollectionsKt.emptyList();
        }
        final List ids = CollectionsKt.createListBuilder();
        final SqlStatement statement = sqlDatabase.prepare(z());
        try {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (next == null) {
                    ids.add(-1L);
                } else {
                    f(statement, next);
                    statement.step();
                    // reset lets the same prepared statement run again for the next element; F
                    // then runs its own queries on the connection.
                    statement.reset();
                    ids.add(Long.valueOf(F(sqlDatabase)));
                }
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                AutoCloseableKt.closeFinally(statement, th);
            }
        }
        AutoCloseableKt.closeFinally(statement, null);
        return CollectionsKt.build(ids);
    }
}
