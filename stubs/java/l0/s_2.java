/* Stand-in for AndroidX core's OnApplyWindowInsetsListener: only the members the app calls. */
package l0;

import android.view.View;

/** Told the insets a view gets; returns the insets to pass on. */
public interface s_2 {

    z1_2 D(View view, z1_2 insets);
}
