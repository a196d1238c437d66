/*
 * Callback with one method that receives a changed float value.
 */
package app.dialog;

public interface ValueCallback2 {
    void onValueChanged(float f);
}
