/* Stand-in for Material Components' LabelFormatter, under the name the shortened build gives it. */
package app.slider;

/**
 * Turns a slider value into the text of its label.
 */
public interface ValueFormatter {
    String format(float value);
}
