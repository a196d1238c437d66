/*
 * A List of Integer backed by the slice [start, end) of an int array. get boxes values, and set
 * unboxes them and writes through to the shared array. Searches run DanmakuUtils.indexOfInRange or
 * a backward loop over the slice and turn absolute indices into slice-relative ones. subList
 * shares the array with shifted bounds and returns Collections.emptyList for a zero-width range,
 * so views stay non-empty, in line with isEmpty always reporting false and toString reading
 * array[start] first.
 */
package app.primitive;

import danmaku.DanmakuUtils;

import com.bumptech.glide.h_2;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.Spliterators;

public final class IntArrayView
extends AbstractList
implements RandomAccess,
Serializable {
    public final int[] array;
    public final int start;
    /**
     * Exclusive bound, so size is end - start.
     */
    public final int end;

    public IntArrayView(int start, int end, int[] array) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Integer) {
            int value = (Integer) object;
            // Values that are not Integer, and values outside the slice, are reported as absent.
            if (DanmakuUtils.indexOfInRange(this.array, value, this.start, this.end) != -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof IntArrayView) {
            IntArrayView intArrayView = (IntArrayView) object;
            int size = this.size();
            if (intArrayView.size() != size) {
                return false;
            }
            // Each side is read from its own start offset, so views over different arrays or
            // offsets compare by content.
            for (int i = 0; i < size; ++i) {
                if (this.array[this.start + i] != intArrayView.array[intArrayView.start + i]) {
                    return false;
                }
            }
            return true;
        }
        // Any other object falls back to AbstractList.equals.
        return super.equals(object);
    }

    @Override
    public final Object get(int index) {
        h_2.r(index, this.size());
        // The index is relative to the slice: with start 3, index 2 reads array[5].
        return this.array[this.start + index];
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = this.start; i < this.end; ++i) {
            result = result * 31 + Integer.hashCode(this.array[i]);
        }
        return result;
    }

    @Override
    public final int indexOf(Object object) {
        if (object instanceof Integer) {
            int value = (Integer) object;
            int found = DanmakuUtils.indexOfInRange(this.array, value, this.start, this.end);
            if (found >= 0) {
                // Turns the absolute index into a slice-relative one: with start 3, a match at 5
                // returns 2.
                return found - this.start;
            }
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (object instanceof Integer) {
            int value = (Integer) object;
            // Scans backward from end-1, so the last match in the slice wins.
            for (int i = this.end - 1; i >= this.start; --i) {
                if (this.array[i] == value) {
                    return i - this.start;
                }
            }
        }
        return -1;
    }

    @Override
    public final Object set(int index, Object element) {
        // A non-Integer element throws ClassCastException, and null throws NullPointerException
        // when it is unboxed.
        Integer value = (Integer) element;
        h_2.r(index, this.size());
        int position = this.start + index;
        int previous = this.array[position];
        // The write goes through to the shared array, so every view over the same range sees it.
        this.array[position] = value;
        return previous;
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final Spliterator spliterator() {
        // The spliterator covers only the slice, with no extra characteristic flags.
        return Spliterators.spliterator(this.array, this.start, this.end, 0);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        h_2.v(fromIndex, toIndex, this.size());
        // A zero-width range gets an empty list rather than an empty view.
        if (fromIndex == toIndex) {
            return Collections.emptyList();
        }
        int start = this.start;
        // Bounds shift by this view's start: with start 3, subList(1, 4) covers array[4] to
        // array[7) of the same array.
        return new IntArrayView(start + fromIndex, start + toIndex, this.array);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(this.size() * 5);
        stringBuilder.append('[');
        int[] array = this.array;
        int position = this.start;
        // The first element is appended before the loop without a size check.
        stringBuilder.append(array[position]);
        while (++position < this.end) {
            stringBuilder.append(", ");
            stringBuilder.append(array[position]);
        }
        return stringBuilder.append(']').toString();
    }
}
