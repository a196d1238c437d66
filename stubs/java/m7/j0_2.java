/* Stand-in for Media3's DefaultLoadErrorHandlingPolicy, under its shortened name: only the members the app calls. */
package m7;

/** How often a failed load is retried before the error is reported. */
public class j0_2 {
    /** The number of retries a loadable gets; -1 for the default of its data type. */
    public final int minimumLoadableRetryCount;

    public j0_2(int minimumLoadableRetryCount) {
        this.minimumLoadableRetryCount = minimumLoadableRetryCount;
    }
}
