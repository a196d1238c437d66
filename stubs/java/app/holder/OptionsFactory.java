/* Stand-in for Glide's RequestOptionsFactory under the name the app's shortened code uses. */
package app.holder;

/**
 * Makes the default request options; {@code kind} picks which (19 for Glide's defaults).
 */
public final class OptionsFactory {
    public final int kind;

    public OptionsFactory(int kind) {
        this.kind = kind;
    }
}
