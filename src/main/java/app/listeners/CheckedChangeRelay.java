/*
 * Lets one listener class serve several switches through a kind tag. Only kind 2 is acted on, and
 * its owner must then be a SpeedSettingsPanel or the cast throws.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.dialog.SpeedSettingsPanel;

/**
 * Hands a switch's checked change on to its owner; kind 2 is the speed panel's skip-silence switch.
 */
public final class CheckedChangeRelay implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int kind;

    public CheckedChangeRelay(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (kind == 2) {
            ((SpeedSettingsPanel) owner).setSkipSilence(checked);
        }
    }
}
