/* Stand-in for AndroidX RecyclerView's ListUpdateCallback (shortened i5 package): only the members the app calls. */
package i5;

/** Told which rows a list change inserted, removed, moved or changed. */
public interface k0_2 {
    /** onChanged: {@code count} rows from {@code position} changed. */
    void a(int position, int count);

    /** onInserted: {@code count} rows were inserted at {@code position}. */
    void d(int position, int count);

    /** onRemoved: {@code count} rows were removed at {@code position}. */
    void e(int position, int count);

    /** onMoved: the row at {@code from} moved to {@code to}. */
    void i(int from, int to);
}
