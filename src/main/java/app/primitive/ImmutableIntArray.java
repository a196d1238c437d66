/*
 * A fixed sequence of ints in which only the first length slots of the backing array count for
 * get, contains, equals, hashCode and toString. of copies its varargs into a new array, while the
 * constructor keeps whatever array it is given.
 */
package app.primitive;

import com.bumptech.glide.h_2;

import java.io.Serializable;

public final class ImmutableIntArray implements Serializable {
    /**
     * A single shared empty instance with length 0.
     */
    public static final ImmutableIntArray EMPTY = new ImmutableIntArray(0, new int[0]);
    public final int[] array;
    /**
     * Can be smaller than array.length; slots past it are ignored everywhere.
     */
    public final int length;

    public ImmutableIntArray(int length, int[] array) {
        this.array = array;
        this.length = length;
    }

    public static ImmutableIntArray of(int... values) {
        // Caps the number of values at 2147483646.
        h_2.q("the total number of elements must fit in an int", values.length <= 2147483646);
        // of(5, 7) builds [5, 7] with length 2; of() builds [] with length 0.
        int length = values.length;
        int[] array = new int[length];
        // The slots hold the given values in order.
        System.arraycopy(values, 0, array, 0, values.length);
        return new ImmutableIntArray(length, array);
    }

    public final boolean contains(int value) {
        // Linear scan of the counted slots; position becomes -1 when the value is not found, so
        // contains returns false.
        int position = 0;
        while (true) {
            if (position >= this.length) {
                position = -1;
                break;
            }
            if (this.array[position] == value) {
                break;
            }
            ++position;
        }
        return position >= 0;
    }

    public final int get(int index) {
        h_2.r(index, this.length);
        return this.array[index];
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ImmutableIntArray) {
            ImmutableIntArray immutableIntArray = (ImmutableIntArray) object;
            // Equal lengths are compared element by element, so two instances whose backing arrays
            // have different capacities can still be equal.
            if (immutableIntArray.length == this.length) {
                for (int i = 0; i < this.length; ++i) {
                    if (this.get(i) != immutableIntArray.get(i)) {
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
            // For [5, 7] this gives (1*31+5)*31+7 = 1123.
            result = result * 31 + Integer.hashCode(this.array[i]);
        }
        return result;
    }

    @Override
    public final String toString() {
        int n = this.length;
        if (n == 0) {
            return "[]";
        }
        // The capacity guesses five characters for each element.
        StringBuilder stringBuilder = new StringBuilder(n * 5);
        stringBuilder.append('[');
        int[] array = this.array;
        stringBuilder.append(array[0]);
        for (int i = 1; i < n; ++i) {
            stringBuilder.append(", ");
            stringBuilder.append(array[i]);
        }
        return stringBuilder.append(']').toString();
    }
}
