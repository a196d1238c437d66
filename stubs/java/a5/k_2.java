/* Stand-in for the classes that the shortening put under one name a5.k_2: EmojiCompat's MetadataRepo,
 * a preload manager and a caption reader's outputs. Only the members the app calls. */
package a5;

import android.graphics.Typeface;

/**
 * Merged holder: as an emoji metadata repo it keeps the typeface and metadata table it was built
 * with; as a preload manager it keeps the request in progress (k); as a caption reader it keeps
 * the caption track outputs (j).
 */
public final class k_2 {
    /** The emoji typeface, when built as a metadata repo. */
    public final Typeface typeface;
    /** The emoji metadata table, when built as a metadata repo. */
    public final emoji.meta.MetadataTable metadata;
    /** The caption track outputs that SEI captions go to. */
    public t2.j0_2[] j = new t2.j0_2[0];
    /** The preload request in progress, or null. */
    public Object k;

    public k_2(Typeface typeface, emoji.meta.MetadataTable metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }

    /** Gives up the request in progress after it failed, so the next one can start. */
    public void g() {
        this.k = null;
    }
}
