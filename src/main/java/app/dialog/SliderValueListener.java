/*
 * A single callback that hands over a slider's new value as a float.
 */
package app.dialog;

/** Told the value a settings slider was moved to. */
public interface SliderValueListener {
    void onValueChange(float value);
}
