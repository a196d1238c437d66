/* Stand-in for AndroidX AppCompat's AppCompatActivity: only the members the app calls. */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * The base activity of AppCompat screens: a FragmentActivity (lifecycle, fragments, activity
 * results).
 */
public class AppCompatActivity extends FragmentActivity {
}
