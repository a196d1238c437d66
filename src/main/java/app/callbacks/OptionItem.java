/*
 * Holds an option's title, subtitle, type and value, all final, and two shared OptionType
 * constants built with codes 1 and 2.
 */
package app.callbacks;

public final class OptionItem {
    public static final OptionType OFF = new OptionType(1);
    public static final OptionType ON = new OptionType(2);
    public final int type;
    public final int value;

    public OptionItem(String title, int type, int value, String subtitle) {
        this.type = type;
        this.value = value;
        this.title = title;
        this.subtitle = subtitle;
    }
    public final String title;
    public final String subtitle;
}
