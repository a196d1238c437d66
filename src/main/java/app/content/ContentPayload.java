/*
 * Wraps one ContentData, and its string form is simply the wrapped data's own string.
 */
package app.content;

/** Received content (AndroidX core's ContentInfoCompat): its data in the form the platform has. */
public final class ContentPayload {

    public final ContentData data;

    public ContentPayload(ContentData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
