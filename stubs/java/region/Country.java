/* Stand-in for NewPipe Extractor's ContentCountry under the name the code uses. */
package region;

/**
 * A country a service offers its content for, by its ISO 3166 code.
 */
public final class Country {
    public final String code;

    public Country(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Country && ((Country) other).code.equals(code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    @Override
    public String toString() {
        return code;
    }
}
