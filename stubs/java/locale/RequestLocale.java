/* Stand-in for NewPipe Extractor's Localization under the name the code uses: only the members the callers use. */
package locale;

/** The language and country a request asks content in. */
public final class RequestLocale {
    /** The localization used when none is set (en-GB). */
    public static final RequestLocale fallback = new RequestLocale("en", "GB");

    public final String languageCode;
    public final String countryCode;

    public RequestLocale(String languageCode, String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }
}
