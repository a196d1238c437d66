/* Stand-in for Material Components' Slider.OnChangeListener, under the name the shortened build gives it. */
package app.slider;

import com.google.android.material.slider.Slider;

/**
 * Told when a slider's value changes, and whether the user moved it.
 */
public interface SliderListener {
    void onValueChange(Slider slider, float value, boolean fromUser);
}
