/*
 * Checks the fixed-length primitive wrappers and a list view over a slice of an int array. Reads
 * stop at the given length or range, and equality, hashing and toString follow only the visible
 * elements. Writes through the view land in the shared array.
 */
package app.primitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PrimitiveArraysTest {

    @Test
    public void immutableArraysReadOnlyTheirLength() {
        // The length 2 comes first here, so the 6 at index 2 lies outside: contains(6) is false
        // and get(2) throws.
        ImmutableIntArray ints = new ImmutableIntArray(2, new int[]{4, 5, 6});
        assertEquals(5, ints.get(1));
        assertTrue(ints.contains(4));
        assertFalse(ints.contains(6));
        assertEquals("[4, 5]", ints.toString());
        assertEquals(new ImmutableIntArray(2, new int[]{4, 5}), ints);
        assertEquals(Arrays.hashCode(new int[]{4, 5}), ints.hashCode());
        assertThrows(IndexOutOfBoundsException.class, () -> ints.get(2));
        assertThrows(IndexOutOfBoundsException.class, () -> ints.get(-1));

        // ImmutableLongArray takes the array first and the length second, the reverse of the int
        // version.
        ImmutableLongArray longs = new ImmutableLongArray(new long[]{9L, 10L}, 1);
        assertEquals(9L, longs.get(0));
        assertThrows(IndexOutOfBoundsException.class, () -> longs.get(1));
    }

    @Test
    public void viewReadsAndWritesItsRangeOfTheSharedArray() {
        int[] backing = {1, 2, 3, 2, 5};
        // Covers backing indexes 1 to 3 (the end 4 is excluded), so its elements are 2, 3, 2 and
        // view index i is backing index i + 1.
        IntArrayView view = new IntArrayView(1, 4, backing);
        assertEquals(3, view.size());
        assertEquals(2, view.get(0));
        assertEquals(0, view.indexOf(2));
        assertEquals(2, view.lastIndexOf(2));
        assertTrue(view.contains(3));
        assertFalse(view.contains(1));
        assertEquals(Arrays.asList(2, 3, 2), view);
        assertEquals(Arrays.asList(2, 3, 2).hashCode(), view.hashCode());
        // set returns the old value 3 and writes backing[2], the slot both hold.
        assertEquals(3, view.set(1, 30));
        assertEquals(30, backing[2]);
        List<?> sub = view.subList(1, 3);
        assertEquals("[30, 2]", sub.toString());
        assertEquals(Collections.emptyList(), view.subList(2, 2));
        assertThrows(IndexOutOfBoundsException.class, () -> view.get(3));
        // The end 4 is past the view's size of 3, even though the backing array has room for it.
        assertThrows(IndexOutOfBoundsException.class, () -> view.subList(2, 4));
        assertThrows(IndexOutOfBoundsException.class, () -> view.subList(2, 1));
    }
}
