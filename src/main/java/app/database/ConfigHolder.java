/*
 * Wraps one DatabaseConfig in a public final field that is set once at construction.
 */
package app.database;

public final class ConfigHolder
{
    public final DatabaseConfig config;
    
    public ConfigHolder(final DatabaseConfig config) {
        this.config = config;
    }
}
