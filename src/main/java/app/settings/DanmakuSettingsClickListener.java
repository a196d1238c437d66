/*
 * Handles clicks on the danmaku settings rows, with one listener per row chosen by the action
 * code. Code 0 creates a DanmakuApiDialog and calls p0 on it; 1 flips "danmaku_auto"; 2 flips
 * "danmaku_load"; any other code flips "danmaku_spider_first". Each toggle writes the negated
 * value and then reads the preference back to set the row's on/off label. Codes 1 and 2 also call
 * back into the owning fragment.
 */
package app.settings;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;

import app.dialog.DanmakuApiDialog;
import app.playersettings.PlayerSettings;
import app.prefs.Prefs;

public final class DanmakuSettingsClickListener implements View.OnClickListener {
    public final DanmakuSettingsFragment owner;

    /**
     * Branch selector for onClick; every value other than 0, 1 and 2 takes the default branch.
     */
    public final int action;

    public DanmakuSettingsClickListener(DanmakuSettingsFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                new DanmakuApiDialog().p0(this.owner.q(), null);
                return;
            case 1:
                Prefs.put(!PlayerSettings.isDanmakuAuto(), "danmaku_auto");
                ((MaterialTextView) this.owner.binding.autoValue).setText(PlayerSettings.getOnOffText(PlayerSettings.isDanmakuAuto()));
                this.owner.onAutoToggled();
                return;
            case 2:
                boolean z = !PlayerSettings.isDanmakuLoadEnabled();
                Prefs.put(z, "danmaku_load");
                // Turning loading on also makes the danmaku visible.
                if (z) {
                    Prefs.put(Boolean.TRUE, "danmaku_show");
                }
                ((MaterialTextView) this.owner.binding.loadValue).setText(PlayerSettings.getOnOffText(PlayerSettings.isDanmakuLoadEnabled()));
                ((LinearLayoutCompat) this.owner.binding.loadOptions).setVisibility(PlayerSettings.isDanmakuLoadEnabled() ? 0 : 8);
                this.owner.onLoadToggled();
                return;
            default:
                Prefs.put(!Prefs.getBoolean("danmaku_spider_first", false), "danmaku_spider_first");
                ((MaterialTextView) this.owner.binding.spiderFirstValue).setText(PlayerSettings.getOnOffText(Prefs.getBoolean("danmaku_spider_first", false)));
                return;
        }
    }
}
