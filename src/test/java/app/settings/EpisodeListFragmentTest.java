/*
 * Adds the episode list page to a bare activity with the fragments library's Transaction and taps
 * the second episode. It checks that the page posts that Episode under "episode" in a fragment
 * result keyed "result".
 */
package app.settings;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.solreza.app.bean.Episode;

import fragments.Transaction;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The episode list page reports the tapped episode as its "result" fragment result. */
@RunWith(RobolectricTestRunner.class)
public class EpisodeListFragmentTest {

    @Test
    public void aTappedEpisodeIsTheFragmentResult() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container needs its own id so doAddOp can place the fragment by it; this value only
        // has to differ from the content id.
        container.setId(android.R.id.content + 1);
        activity.setContentView(container);
        EpisodeListFragment fragment = EpisodeListFragment.newInstance(3,
                List.of(Episode.create("第1集", "u1"), Episode.create("第2集", "u2")));
        Bundle[] result = new Bundle[1];
        // Registered before the fragment is added so the result can't be missed; the one-slot
        // array lets the lambda store the bundle.
        activity.getSupportFragmentManager().setFragmentResultListener("result", activity, (key, bundle) -> result[0] = bundle);
        Transaction transaction = new Transaction(activity.getSupportFragmentManager());
        transaction.doAddOp(container.getId(), fragment, null, 1);
        transaction.commitNow();
        // Idles the main looper so the episode views exist before one is clicked.
        ShadowLooper.idleMainLooper();
        ((ViewGroup) fragment.binding.extra).getChildAt(1).performClick();
        // Child 1 is the second episode, 第2集.
        assertEquals("第2集", ((Episode) result[0].getParcelable("episode")).getName());
    }
}
