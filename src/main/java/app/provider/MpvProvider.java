package app.provider;

import java.util.function.Supplier;

import app.mpv.MpvPlayer;

/** Hands the owning player to the parts built before it is fully set up. */
public final class MpvProvider implements Supplier<MpvPlayer> {
    public final MpvPlayer player;

    public MpvProvider(MpvPlayer player) {
        this.player = player;
    }

    @Override
    public MpvPlayer get() {
        return player;
    }
}
