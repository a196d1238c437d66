/*
 * A one-method callback that receives an already parsed activity result.
 */
package activityresult;

/**
 * Receives the parsed result of an activity started through a launcher.
 */
public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
