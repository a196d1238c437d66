/*
 * Drives a hand-made LifecycleRegistry owner through create, start, stop, restart and destroy
 * while setting values on e0_2, and records what the observer passed to d receives.
 */
package androidx.lifecycle;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A lifecycle-bound observer (c0_2) gets LiveData values only while its owner is started. */
@RunWith(RobolectricTestRunner.class)
public class LiveDataObserverTest {

    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void valuesReachTheObserverWhileStartedAndStopAfterDestroy() {
        // The owner starts at INITIALIZED, so observing it first delivers nothing.
        Owner owner = new Owner();
        e0_2 liveData = new e0_2();
        List<Object> seen = new ArrayList<>();
        liveData.d(owner, seen::add);

        // CREATED is not an active state, so "a" is kept but not delivered.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        liveData.h("a");
        assertEquals(Arrays.asList(), seen);

        // Becoming active delivers the value set meanwhile.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        liveData.h("b");
        assertEquals(Arrays.asList("a", "b"), seen);

        // While stopped, each new value replaces the undelivered one, so "c" is never seen.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        liveData.h("c");
        liveData.h("d");
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertEquals("only the latest value is delivered on restart", Arrays.asList("a", "b", "d"), seen);

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Destroy removes the observer, so "e" goes nowhere even though it is set.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        liveData.h("e");
        assertEquals(Arrays.asList("a", "b", "d"), seen);
    }
}
