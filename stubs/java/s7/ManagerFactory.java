/* Stand-in for Glide's RequestManagerRetriever.RequestManagerFactory under the name the app's shortened code uses. */
package s7;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.v_2;

/**
 * Makes the request managers: an app's module gives one to have its own manager type.
 */
public interface ManagerFactory {
    v_2 build(c_2 glide, f_2 lifecycle, s1.j_2 treeNode, Context context);
}
