/*
 * Routes Material Slider changes to a SpeedSettingsPanel; kind selects the target. With 0, a
 * change updates the long-press speed; any other value sets the playback speed.
 */
package app.dialog;

import com.google.android.material.slider.Slider;

import app.slider.SliderListener;

public final class SliderChangeListener
        implements SliderListener
{
    public final int kind; // 0: long press speed, otherwise: video speed
    public final SpeedSettingsPanel owner;

    public SliderChangeListener(SpeedSettingsPanel panel, int target)
    {
        this.kind = target;
        this.owner = panel;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean userInitiated)
    {
        switch (this.kind)
        {
            case 0:
                // Only changes made by the user are forwarded. Values set from code arrive with
                // userInitiated false and are ignored, so updating the slider programmatically
                // does not feed back into the panel.
                if (userInitiated) this.owner.onLongPressSpeedChanged(value);
                break;
            default:
                if (userInitiated) this.owner.setSpeed(value);
                break;
        }
    }
}
