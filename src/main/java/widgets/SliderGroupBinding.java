/*
 * A holder of the root layout and three Slider and MaterialTextView pairs, fixed at construction,
 * with getRoot returning the root. Nothing here links a slider to its text, so whoever listens to
 * a slider must also update its value view.
 */
package widgets;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

/** Three sliders with their values: the timing page of dialog_danmaku_setting (kind 8). */
public final class SliderGroupBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    /** The layout this binding serves (8: the danmaku timing sliders). */
    public final int kind;
    public final Slider durationSlider;
    public final MaterialTextView durationValue;
    public final Slider fixedDurationSlider;
    public final MaterialTextView fixedDurationValue;
    public final Slider timeOffsetSlider;
    public final MaterialTextView timeOffsetValue;

    /**
     * Sliders and texts alternate in the parameters and kind comes last; the three text views
     * share one type, so swapping two of them still compiles.
     */
    public SliderGroupBinding(LinearLayoutCompat rootView, Slider durationSlider, MaterialTextView durationValue, Slider fixedDurationSlider, MaterialTextView fixedDurationValue, Slider timeOffsetSlider, MaterialTextView timeOffsetValue, int kind) {
        this.rootView = rootView;
        this.kind = kind;
        this.durationSlider = durationSlider;
        this.durationValue = durationValue;
        this.fixedDurationSlider = fixedDurationSlider;
        this.fixedDurationValue = fixedDurationValue;
        this.timeOffsetSlider = timeOffsetSlider;
        this.timeOffsetValue = timeOffsetValue;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
