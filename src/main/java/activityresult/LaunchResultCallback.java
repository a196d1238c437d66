/*
 * Adapts the callback interface to a differently named method: the default onActivityResult
 * forwards each result, unchanged, to onLaunchResult.
 */
package activityresult;

/**
 * Another name of {@link ActivityResultCallback}, whose implementers receive the result in
 * {@code onLaunchResult}.
 */
public interface LaunchResultCallback extends ActivityResultCallback {
    void onLaunchResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onLaunchResult(result);
    }
}
