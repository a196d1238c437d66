/*
 * The default onActivityResult hands each result straight to g, so implementers write only g.
 */
package d;

import activityresult.ActivityResultCallback;

/**
 * The shortened name of {@link ActivityResultCallback}, whose implementers receive the result in
 * {@code g}.
 */
public interface b_2 extends ActivityResultCallback {
    void g(Object result);

    @Override
    default void onActivityResult(Object result) {
        g(result);
    }
}
