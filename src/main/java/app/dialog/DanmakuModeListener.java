/*
 * Receives an int choice and stores it as one of two danmaku preferences: kind 0 stores the style
 * mode and has the owner apply it, and any other kind stores the color mode.
 */
package app.dialog;

import java.util.function.IntConsumer;

import app.ui.binding.MainLayoutBinding;
import app.ui.binding.SettingsSlidersBinding;
import app.danmaku.DanmakuStyleHost;
import app.prefs.Prefs;

public final class DanmakuModeListener implements IntConsumer
{
    public final int kind;
    public final DanmakuStyleHost owner;
    public DanmakuModeListener(DanmakuStyleHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final void accept(int n) {
        switch (this.kind) {
            case 0: { Prefs.put(n, "danmaku_style_mode"); this.owner.applyStyleMode(n); return; }
        }
        // A color mode of 1 hides the second label with View.GONE (8); every other value shows it
        // with VISIBLE (0).
        Prefs.put(n, "danmaku_color_mode");
        ((SettingsSlidersBinding)((MainLayoutBinding)this.owner.binding).layoutToolbaricon).secondLabel.setVisibility(n == 1 ? 8 : 0);
    }
}
