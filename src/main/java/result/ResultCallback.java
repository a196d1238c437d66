/*
 * A single-method callback whose one argument carries the permission request's result.
 */
package result;

/** Told the answer to a permission request: each permission mapped to whether it was granted. */
public interface ResultCallback {
    void onRequestPermissionsResult(Object result);
}
