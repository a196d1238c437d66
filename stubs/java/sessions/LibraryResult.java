/* Stand-in for Media3's LibraryResult: only the members the app calls. */
package sessions;

/** The answer to a library request: a result code, the value and the parameters it was made for. */
public final class LibraryResult {
    /** 0 for success, negative for an error. */
    public final int resultCode;
    /** The root item, item or list asked for; null on error. */
    public final Object value;
    public final LibraryParams params;

    public LibraryResult(int resultCode, Object value, LibraryParams params) {
        this.resultCode = resultCode;
        this.value = value;
        this.params = params;
    }

    /** A successful result that carries a page of items. */
    public static LibraryResult ofItemList(java.util.List items, LibraryParams params) {
        return new LibraryResult(0, items, params);
    }
}
