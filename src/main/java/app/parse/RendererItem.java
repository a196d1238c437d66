/*
 * Pairs a stream format's item data with its content, which is either an address to fetch or
 * manifest text held inline, as the direct flag says.
 */
package app.parse;

import media.ItemData;

/** One stream format read from a player response: its format data and where its content is. */
public final class RendererItem {
    public final ItemData data;
    /** The stream's address, or its manifest text when direct is false. */
    public final String content;
    /** Whether content is an address that can be fetched directly. */
    public final boolean direct;

    public RendererItem(ItemData data, String content, boolean direct) {
        this.data = data;
        this.content = content;
        this.direct = direct;
    }
}
