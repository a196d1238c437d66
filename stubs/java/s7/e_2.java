/* Stand-in for Glide's frame-waiter interface under its shortened name. */
package s7;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Waits for an activity's first drawn frame.
 */
public interface e_2 {
    /** Starts watching the activity's window for its first frame. */
    void a(AppCompatActivity activity);
}
