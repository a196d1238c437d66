/*
 * Stores a long danmaku timing value clamped per kind: kind 0 keeps the time offset within
 * ±300000, kind 1 keeps the duration within 3000 to 15000, and any other kind keeps the fixed
 * duration within 2000 to 10000. For example, an offset of 400000 is stored as 300000.
 */
package app.dialog;

import java.util.function.LongConsumer;

import app.prefs.Prefs;

public final class LongSettingSetter implements LongConsumer
{
    public final int kind;
    public LongSettingSetter(int kind) {
        this.kind = kind;
    }
    @Override
    public final void accept(long l) {
        switch (this.kind) {
            case 0: { Prefs.put(Math.min(300000L, Math.max(l, -300000L)), "danmaku_time_offset"); return; }
            case 1: { Prefs.put(Math.min(15000L, Math.max(l, 3000L)), "danmaku_duration"); return; }
        }
        Prefs.put(Math.min(10000L, Math.max(l, 2000L)), "danmaku_fixed_duration");
    }
}
