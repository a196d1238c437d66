/*
 * Keeps the root and seven MaterialSwitch views of one bound layout, set once in the constructor;
 * getRoot hands back the root.
 */
package layouts;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

/** A column of seven switches: the display page of dialog_danmaku_setting (kind 7). */
public final class SwitchGroupBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    /** The layout this binding serves (7: the danmaku display switches). */
    public final int kind;
    public final MaterialSwitch showBottomSwitch;
    public final MaterialSwitch showPositionedSwitch;
    public final MaterialSwitch showReverseSwitch;
    public final MaterialSwitch showScrollSwitch;
    public final MaterialSwitch showSpecialSwitch;
    public final MaterialSwitch showSubtitleSwitch;
    public final MaterialSwitch showTopSwitch;

    /**
     * Each switch is stored in the field of the same name, and kind records which layout was
     * bound.
     */
    public SwitchGroupBinding(LinearLayoutCompat rootView, MaterialSwitch showBottomSwitch, MaterialSwitch showPositionedSwitch, MaterialSwitch showReverseSwitch, MaterialSwitch showScrollSwitch, MaterialSwitch showSpecialSwitch, MaterialSwitch showSubtitleSwitch, MaterialSwitch showTopSwitch, int kind) {
        this.rootView = rootView;
        this.kind = kind;
        this.showBottomSwitch = showBottomSwitch;
        this.showPositionedSwitch = showPositionedSwitch;
        this.showReverseSwitch = showReverseSwitch;
        this.showScrollSwitch = showScrollSwitch;
        this.showSpecialSwitch = showSpecialSwitch;
        this.showSubtitleSwitch = showSubtitleSwitch;
        this.showTopSwitch = showTopSwitch;
    }

    @Override
    public View getRoot() {
        // Returns rootView, the LinearLayoutCompat passed in, as a View for the ViewBinding
        // interface.
        return rootView;
    }
}
