/* Stand-in for Media3's MediaLibraryService.LibraryParams: only the members the app calls. */
package sessions;

import android.os.Bundle;

/** What a browser asks for with a library request: recent, offline or suggested items, and extras. */
public final class LibraryParams {
    public final Bundle extras;
    public final boolean recent;
    public final boolean offline;
    public final boolean suggested;

    public LibraryParams(Bundle extras, boolean recent, boolean offline, boolean suggested) {
        this.extras = extras == null ? Bundle.EMPTY : extras;
        this.recent = recent;
        this.offline = offline;
        this.suggested = suggested;
    }
}
