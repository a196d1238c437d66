/*
 * Holds direct references to the views of the density page so settings code can work on them
 * without id lookups. Every setting is a Slider plus a MaterialTextView showing its value, and the
 * per-kind line limits also keep their row container. Fields are set once in the constructor, and
 * getRoot returns the page's top layout.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

/** The density page of dialog_danmaku_setting: line spacing, lines per kind, comments on screen and the scroll area. */
public final class DensityBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final Slider lineSpacingSlider;
    public final MaterialTextView lineSpacingValue;
    /**
     * The line limits for bottom, scroll and top comments each come with a row container, so the
     * row can be reached as one view apart from its slider and label.
     */
    public final LinearLayoutCompat maxBottomLinesRow;
    public final Slider maxBottomLinesSlider;
    public final MaterialTextView maxBottomLinesValue;
    /**
     * The on-screen limit, the scroll area and the scroll gap keep only their slider and value,
     * with no row.
     */
    public final Slider maxOnScreenSlider;
    public final MaterialTextView maxOnScreenValue;
    public final LinearLayoutCompat maxScrollLinesRow;
    public final Slider maxScrollLinesSlider;
    public final MaterialTextView maxScrollLinesValue;
    public final LinearLayoutCompat maxTopLinesRow;
    public final Slider maxTopLinesSlider;
    public final MaterialTextView maxTopLinesValue;
    public final Slider scrollAreaSlider;
    public final MaterialTextView scrollAreaValue;
    public final Slider scrollGapSlider;
    public final MaterialTextView scrollGapValue;

    /**
     * Stores the views as given, without lookups or null checks; the caller supplies the views of
     * one inflated page.
     */
    public DensityBinding(LinearLayoutCompat rootView, Slider lineSpacingSlider, MaterialTextView lineSpacingValue, LinearLayoutCompat maxBottomLinesRow, Slider maxBottomLinesSlider, MaterialTextView maxBottomLinesValue, Slider maxOnScreenSlider, MaterialTextView maxOnScreenValue, LinearLayoutCompat maxScrollLinesRow, Slider maxScrollLinesSlider, MaterialTextView maxScrollLinesValue, LinearLayoutCompat maxTopLinesRow, Slider maxTopLinesSlider, MaterialTextView maxTopLinesValue, Slider scrollAreaSlider, MaterialTextView scrollAreaValue, Slider scrollGapSlider, MaterialTextView scrollGapValue) {
        this.rootView = rootView;
        this.lineSpacingSlider = lineSpacingSlider;
        this.lineSpacingValue = lineSpacingValue;
        this.maxBottomLinesRow = maxBottomLinesRow;
        this.maxBottomLinesSlider = maxBottomLinesSlider;
        this.maxBottomLinesValue = maxBottomLinesValue;
        this.maxOnScreenSlider = maxOnScreenSlider;
        this.maxOnScreenValue = maxOnScreenValue;
        this.maxScrollLinesRow = maxScrollLinesRow;
        this.maxScrollLinesSlider = maxScrollLinesSlider;
        this.maxScrollLinesValue = maxScrollLinesValue;
        this.maxTopLinesRow = maxTopLinesRow;
        this.maxTopLinesSlider = maxTopLinesSlider;
        this.maxTopLinesValue = maxTopLinesValue;
        this.scrollAreaSlider = scrollAreaSlider;
        this.scrollAreaValue = scrollAreaValue;
        this.scrollGapSlider = scrollGapSlider;
        this.scrollGapValue = scrollGapValue;
    }

    /**
     * The page's top layout, as passed in.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
