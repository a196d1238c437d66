/*
 * Holds direct references to the views of the appearance page so settings code can read and set
 * them without looking up ids. Each numeric setting is a Slider paired with a MaterialTextView
 * that shows its value; colour and outline style are each a ChipGroup with one chip per choice,
 * and bold text is a switch. The object gets all its views in the constructor and never changes;
 * getRoot gives the page's top layout.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

/** The appearance page of dialog_danmaku_setting: text size, alpha, colour and outline style. */
public final class AppearanceBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    /**
     * The alpha slider; alphaValue beside it shows the chosen value as text.
     */
    public final Slider alphaSlider;
    public final MaterialTextView alphaValue;
    /**
     * The colour choice: the group and its three chips (default, colourful, gradient) are kept
     * apart so code can check or select a single chip.
     */
    public final ChipGroup colorChipGroup;
    public final Chip colorColorful;
    public final Chip colorDefault;
    public final Chip colorGradient;
    public final MaterialTextView colorOverrideHint;
    /**
     * For the projection, shadow and stroke settings the row container is kept next to its slider
     * and value, so the whole row can be reached as one view.
     */
    public final LinearLayoutCompat projectionAlphaRow;
    public final Slider projectionAlphaSlider;
    public final MaterialTextView projectionAlphaValue;
    public final LinearLayoutCompat projectionOffsetXRow;
    public final Slider projectionOffsetXSlider;
    public final MaterialTextView projectionOffsetXValue;
    public final LinearLayoutCompat projectionOffsetYRow;
    public final Slider projectionOffsetYSlider;
    public final MaterialTextView projectionOffsetYValue;
    public final LinearLayoutCompat shadowAlphaRow;
    public final Slider shadowAlphaSlider;
    public final MaterialTextView shadowAlphaValue;
    public final LinearLayoutCompat strokeWidthRow;
    public final Slider strokeWidthSlider;
    public final MaterialTextView strokeWidthValue;
    /**
     * The outline style choice: none, projection, shadow or stroke, each a chip in styleChipGroup.
     */
    public final ChipGroup styleChipGroup;
    public final Chip styleNone;
    public final Chip styleProjection;
    public final Chip styleShadow;
    public final Chip styleStroke;
    /**
     * The bold switch is the only setting here with no value label.
     */
    public final MaterialSwitch textBoldSwitch;
    public final Slider textSizeSlider;
    public final MaterialTextView textSizeValue;

    /**
     * Stores the views it is handed, in field order; it finds nothing itself and does no null
     * checks, so the caller must pass the views of one inflated page.
     */
    public AppearanceBinding(LinearLayoutCompat rootView, Slider alphaSlider, MaterialTextView alphaValue, ChipGroup colorChipGroup, Chip colorColorful, Chip colorDefault, Chip colorGradient, MaterialTextView colorOverrideHint, LinearLayoutCompat projectionAlphaRow, Slider projectionAlphaSlider, MaterialTextView projectionAlphaValue, LinearLayoutCompat projectionOffsetXRow, Slider projectionOffsetXSlider, MaterialTextView projectionOffsetXValue, LinearLayoutCompat projectionOffsetYRow, Slider projectionOffsetYSlider, MaterialTextView projectionOffsetYValue, LinearLayoutCompat shadowAlphaRow, Slider shadowAlphaSlider, MaterialTextView shadowAlphaValue, LinearLayoutCompat strokeWidthRow, Slider strokeWidthSlider, MaterialTextView strokeWidthValue, ChipGroup styleChipGroup, Chip styleNone, Chip styleProjection, Chip styleShadow, Chip styleStroke, MaterialSwitch textBoldSwitch, Slider textSizeSlider, MaterialTextView textSizeValue) {
        this.rootView = rootView;
        this.alphaSlider = alphaSlider;
        this.alphaValue = alphaValue;
        this.colorChipGroup = colorChipGroup;
        this.colorColorful = colorColorful;
        this.colorDefault = colorDefault;
        this.colorGradient = colorGradient;
        this.colorOverrideHint = colorOverrideHint;
        this.projectionAlphaRow = projectionAlphaRow;
        this.projectionAlphaSlider = projectionAlphaSlider;
        this.projectionAlphaValue = projectionAlphaValue;
        this.projectionOffsetXRow = projectionOffsetXRow;
        this.projectionOffsetXSlider = projectionOffsetXSlider;
        this.projectionOffsetXValue = projectionOffsetXValue;
        this.projectionOffsetYRow = projectionOffsetYRow;
        this.projectionOffsetYSlider = projectionOffsetYSlider;
        this.projectionOffsetYValue = projectionOffsetYValue;
        this.shadowAlphaRow = shadowAlphaRow;
        this.shadowAlphaSlider = shadowAlphaSlider;
        this.shadowAlphaValue = shadowAlphaValue;
        this.strokeWidthRow = strokeWidthRow;
        this.strokeWidthSlider = strokeWidthSlider;
        this.strokeWidthValue = strokeWidthValue;
        this.styleChipGroup = styleChipGroup;
        this.styleNone = styleNone;
        this.styleProjection = styleProjection;
        this.styleShadow = styleShadow;
        this.styleStroke = styleStroke;
        this.textBoldSwitch = textBoldSwitch;
        this.textSizeSlider = textSizeSlider;
        this.textSizeValue = textSizeValue;
    }

    /**
     * The page's top layout, which is the rootView passed in.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
