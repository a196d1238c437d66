/*
 * Immutable triple naming one filter parameter, its value and the labelled stage it sets.
 */
package filters;

/** One parameter of a labelled stage of the audio filter chain, such as the "g" of an equalizer band. */
public final class FilterEntry {
    public final String name;
    public final String value;
    /** The label of the stage the parameter belongs to. */
    public final String label;

    public FilterEntry(String name, String value, String label) {
        this.name = name;
        this.value = value;
        this.label = label;
    }
}
