/*
 * Handles the preload dialog's buttons and its cancel by sending a value back to the parent
 * PreloadSettingsFragment for the dialog's preloadType. Kind 0 sends the slider's current value,
 * snapped and then rounded. Any other kind sends the dialog's currentValue again, unchanged.
 */
package app.dialog;

import android.content.DialogInterface;

import com.google.android.material.slider.Slider;
import app.settings.PreloadSettingsFragment;
import app.discovery.StorageUtils;

public final class DialogClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener
{
    public final int kind;
    public final PreloadDialogFragment owner;
    public DialogClickListener(PreloadDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    /** Cancelling the dialog goes the way of a kind-1 click: the stored value is applied again. */
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // onClick never reads the button code passed here; only kind picks the branch.
        onClick(dialogInterface, DialogInterface.BUTTON_NEGATIVE);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.kind) {
            case 0: {
                PreloadDialogFragment fragment = this.owner;
                PreloadSettingsFragment preloadSettingsFragment = (PreloadSettingsFragment)fragment.getParentFragment();
                int n2 = fragment.preloadType;
                Slider slider = (Slider)fragment.binding.extra;
                // The raw slider value is snapped first and then rounded to the nearest int, so a
                // snapped 2.5 becomes 3.
                float f2 = StorageUtils.snapSliderValue(slider, slider.getValue());
                preloadSettingsFragment.applyPreloadValue(n2, Math.round(f2));
                return;
            }
        }
        PreloadDialogFragment fragment = this.owner;
        ((PreloadSettingsFragment)fragment.getParentFragment()).applyPreloadValue(fragment.preloadType, fragment.currentValue);
    }
}
