/*
 * Drives a FragmentActivity under Robolectric. AskContract builds the outgoing intent and parses
 * the reply, AskingActivity registers it in onCreate and collects parsed answers, and the shadow
 * activity captures started intents and feeds results back. The tests cover a normal round trip, a
 * result held while the activity is stopped, and launching after unregister.
 */
package activityresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A launcher registered on an activity starts the contract's intent and gets its result back. */
@RunWith(RobolectricTestRunner.class)
public class RegisteredResultLauncherTest {

    /** Asks another activity a question and reads its "answer" extra. */
    static final class AskContract extends k_2 {
        @Override
        public Intent createIntent(Context context, Object input) {
            return new Intent("test.ASK").putExtra("question", (String) input);
        }

        @Override
        public Object J(Intent data, int resultCode) {
            // Only RESULT_OK with a non-null intent yields the answer extra; every other result
            // parses to null.
            return resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("answer") : null;
        }
    }

    public static class AskingActivity extends FragmentActivity {
        final List<Object> answers = new ArrayList<>();
        ResultLauncher launcher;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registered in onCreate, because ComponentActivity refuses registration once the
            // lifecycle has reached STARTED.
            launcher = registerForActivityResult(new AskContract(), answers::add);
        }
    }

    private static Intent answer(String text) {
        return new Intent().putExtra("answer", text);
    }

    @Test
    public void launchStartsTheContractIntentAndDeliversTheParsedResult() {
        AskingActivity activity = Robolectric.buildActivity(AskingActivity.class).setup().get();

        activity.launcher.launch("name?");
        // Robolectric records the start instead of launching anything, so the test can inspect and
        // answer it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("test.ASK", started.intent.getAction());
        assertEquals("name?", started.intent.getStringExtra("question"));

        // Answering with the captured intent lets Robolectric route the result to the pending
        // request.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer("solreza"));
        assertEquals(Collections.singletonList("solreza"), activity.answers);
    }

    @Test
    public void aResultThatArrivesWhileStoppedWaitsForTheNextStart() {
        ActivityController<AskingActivity> controller = Robolectric.buildActivity(AskingActivity.class).setup();
        AskingActivity activity = controller.get();
        activity.launcher.launch("name?");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();

        controller.pause().stop();
        // The result arrives after stop, so the parsed answer is held and not handed to the
        // callback.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer("later"));
        assertTrue(activity.answers.isEmpty());

        // restart runs onStart again, and the held answer is delivered then, exactly once.
        controller.restart();
        assertEquals(Collections.singletonList("later"), activity.answers);
    }

    @Test
    public void launchAfterUnregisterFailsAndStartsNothing() {
        AskingActivity activity = Robolectric.buildActivity(AskingActivity.class).setup().get();
        // Unregistering is what makes the later launch invalid; the second assert checks that the
        // failure comes before any start is recorded.
        activity.launcher.unregister();

        assertThrows(IllegalStateException.class, () -> activity.launcher.launch("name?"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
