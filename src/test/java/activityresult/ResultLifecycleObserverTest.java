/*
 * Uses FragmentActivity itself as the lifecycle owner of fragment result listeners, and reads
 * FragmentManagerImpl's fragmentResults and fragmentResultListeners maps to see what is stored.
 * One test parks a result while the owner is stopped; the other checks what destroy leaves behind.
 */
package activityresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fragments.FragmentManagerImpl;

/** Fragment results reach their listener only while its owner is started. */
@RunWith(RobolectricTestRunner.class)
public class ResultLifecycleObserverTest {

    private static Bundle episode(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("episode", name);
        return bundle;
    }

    @Test
    public void aResultSetWhileTheOwnerIsStoppedIsDeliveredOnStartAndThenCleared() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FragmentManagerImpl manager = activity.getSupportFragmentManager();
        List<String> received = new ArrayList<>();
        // Stopped before the listener is added, so the listener starts out inactive.
        controller.pause().stop();
        // The key handed to the callback is the request key, so received holds "result=E02".
        manager.setFragmentResultListener("result", activity, (key, bundle) -> received.add(key + "=" + bundle.getString("episode")));

        // Kept in fragmentResults instead of delivered, since the owner is not started.
        manager.setFragmentResult("result", episode("E02"));
        assertTrue(received.isEmpty());

        controller.restart();
        assertEquals(Collections.singletonList("result=E02"), received);
        // After delivery the stored result is removed, so it reaches the listener only once.
        assertFalse(manager.fragmentResults.containsKey("result"));
    }

    @Test
    public void destroyDropsTheListenerSoLaterResultsStayStored() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FragmentManagerImpl manager = activity.getSupportFragmentManager();
        List<String> received = new ArrayList<>();
        manager.setFragmentResultListener("result", activity, (key, bundle) -> received.add(key));

        // With the registration gone after destroy, the result set afterwards finds no listener
        // and stays stored.
        controller.pause().stop().destroy();
        manager.setFragmentResult("result", episode("E03"));

        assertTrue(received.isEmpty());
        assertFalse(manager.fragmentResultListeners.containsKey("result"));
        assertEquals("E03", manager.fragmentResults.get("result").getString("episode"));
    }
}
