/*
 * Puts two models straight into store.a and calls a() twice, checking that each onCleared ran once
 * and that the map ends empty.
 */
package androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ViewModelStoreTest {

    private static final class CountingModel extends x0_2 {
        int cleared;

        @Override
        protected void onCleared() {
            cleared++;
        }
    }

    @Test
    public void clearClearsEveryModelOnceAndEmptiesTheStore() {
        ViewModelStore store = new ViewModelStore();
        CountingModel first = new CountingModel();
        CountingModel second = new CountingModel();
        store.a.put("first", first);
        store.a.put("second", second);

        // The second call finds an empty map, which is why both counts stay at 1.
        store.a();
        store.a();

        assertEquals(1, first.cleared);
        assertEquals(1, second.cleared);
        assertTrue(store.a.isEmpty());
    }
}
