package preload;

import java.util.HashMap;

/** A parsed EPG by channel tvg-id: the programme data of each channel and its logo. */
public final class EpgIndex {
    /** Programme data by tvg-id: a map of the channel's EPG entries. */
    public final HashMap dataByTvgId = new HashMap();
    /** Logo address by tvg-id. */
    public final HashMap logoByTvgId = new HashMap();
}
