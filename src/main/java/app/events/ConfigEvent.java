/*
 * Carries one ConfigType, fixed at construction; subscribers read type to choose which part of the
 * configuration to reload.
 */
package app.events;

/** Posted on the event bus when part of the configuration (sites, history, wallpaper, live) changes. */
public class ConfigEvent {

    /** What changed. */
    public final ConfigType type;

    public ConfigEvent(ConfigType type) {
        this.type = type;
    }
}
