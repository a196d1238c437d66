/* Stand-in for Media3's MediaMetadata: only the members the app calls. media.TrackViewHolder importers point here. */
package media;

import android.net.Uri;

import java.util.Objects;

/** What is shown about an item: title, artist and artwork. */
public class Metadata {

    public static final Metadata EMPTY = new Metadata(new MetadataBuilder());

    public final CharSequence title;
    public final CharSequence artist;
    public final CharSequence displayTitle;
    public final Uri artworkUri;

    public Metadata(MetadataBuilder builder) {
        this.title = builder.title;
        this.artist = builder.artist;
        this.displayTitle = builder.displayTitle;
        this.artworkUri = builder.artworkUri;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Metadata)) {
            return false;
        }
        Metadata metadata = (Metadata) other;
        // Compared as text here, so differently typed CharSequences with the same characters
        // match; Media3's MediaMetadata compares the objects themselves.
        return Objects.equals(String.valueOf(title), String.valueOf(metadata.title))
                && Objects.equals(String.valueOf(artist), String.valueOf(metadata.artist))
                && Objects.equals(String.valueOf(displayTitle), String.valueOf(metadata.displayTitle))
                && Objects.equals(artworkUri, metadata.artworkUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(String.valueOf(title), String.valueOf(artist), String.valueOf(displayTitle), artworkUri);
    }
}
