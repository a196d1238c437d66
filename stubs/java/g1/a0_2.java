/* Stand-in for Media3's Format under its shortened name: it is media.Format. */
package g1;

import media.Format;

/**
 * A Format built from the shortened builder.
 */
public class a0_2 extends Format {

    public a0_2(z_2 builder) {
        super(builder.applyShortenedFields());
    }
}
