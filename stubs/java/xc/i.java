/* Stand-in for Material Components' LabelFormatter, under its shortened name. */
package xc;

import app.slider.ValueFormatter;

/**
 * A label formatter whose method goes by its shortened name, a.
 */
public interface i extends ValueFormatter {

    /** getFormattedValue: the label text for value. */
    String a(float value);

    @Override
    default String format(float value) {
        return a(value);
    }
}
