/*
 * The long counterpart of ImmutableIntArray: only the first length slots of the backing array
 * count for get, equals, hashCode and toString. The constructor keeps the array it is given, and
 * EMPTY is a single shared zero-length instance.
 */
package app.primitive;

import com.bumptech.glide.h_2;

import java.io.Serializable;

public final class ImmutableLongArray implements Serializable {
    public static final ImmutableLongArray EMPTY = new ImmutableLongArray(new long[0], 0);
    public final long[] array;
    /**
     * Can be smaller than array.length; slots past it are never read.
     */
    public final int length;

    public ImmutableLongArray(long[] array, int length) {
        this.array = array;
        this.length = length;
    }

    public final long get(int index) {
        h_2.r(index, this.length);
        return this.array[index];
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ImmutableLongArray) {
            ImmutableLongArray immutableLongArray = (ImmutableLongArray) object;
            if (immutableLongArray.length == this.length) {
                // Compared element by element over the counted length only.
                for (int i = 0; i < this.length; ++i) {
                    if (this.get(i) != immutableLongArray.get(i)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < this.length; ++i) {
            // Long.hashCode folds the high and low 32 bits, so [2] hashes to 31+2 = 33.
            result = result * 31 + Long.hashCode(this.array[i]);
        }
        return result;
    }

    @Override
    public final String toString() {
        int n = this.length;
        if (n == 0) {
            return "[]";
        }
        // Starts with room for about five characters per element.
        StringBuilder stringBuilder = new StringBuilder(n * 5);
        stringBuilder.append('[');
        long[] array = this.array;
        stringBuilder.append(array[0]);
        for (int i = 1; i < n; ++i) {
            stringBuilder.append(", ");
            stringBuilder.append(array[i]);
        }
        return stringBuilder.append(']').toString();
    }
}
