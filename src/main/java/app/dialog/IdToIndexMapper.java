/*
 * Maps a chip view id from the host's toolbar slider binding to a small index, with the mode
 * choosing which chip set is checked.
 */
package app.dialog;

import java.util.function.IntUnaryOperator;

import app.danmaku.DanmakuStyleHost;
import app.ui.binding.MainLayoutBinding;
import app.ui.binding.SettingsSlidersBinding;

public final class IdToIndexMapper implements IntUnaryOperator {
    /**
     * Mode 0 checks the filter chips; any other mode checks the option chips.
     */
    public final int mode;
    public final DanmakuStyleHost owner;

    public IdToIndexMapper(DanmakuStyleHost owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final int applyAsInt(int id) {
        switch (mode) {
        case 0: {
            final var b = (SettingsSlidersBinding) ((MainLayoutBinding) owner.binding).layoutToolbaricon;
            if (id == b.filterChipA.getId()) {
                return 2;
            }
            if (id == b.filterChipC.getId()) {
                return 3;
            }
            // Any id not matched, including one from outside this binding, gives 1.
            return 1;
        }
        default: {
            final var b = (SettingsSlidersBinding) ((MainLayoutBinding) owner.binding).layoutToolbaricon;
            if (id == b.optionChipA.getId()) {
                return 0;
            }
            if (id == b.optionChipC.getId()) {
                return 1;
            }
            if (id == b.optionChipB.getId()) {
                return 3;
            }
            // Any unmatched id here gives 2.
            return 2;
        }
        }
    }
}
