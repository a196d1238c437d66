/* Stand-in for Material Components' progress-indicator animation end listener: only the members the app calls. */
package progress;

/**
 * Ties the end of a progress animation to the indicator it belongs to, so a completed indicator
 * can hide.
 */
public class IndicatorEndListener {

    public final ProgressIndicator indicator;

    public IndicatorEndListener(ProgressIndicator indicator) {
        this.indicator = indicator;
    }
}
