/*
 * Receivers switch on ordinals, so reordering or inserting constants changes which branch each
 * kind reaches.
 */
package app.events;

/** What a {@link ConfigEvent} reports as changed; HomeActivity switches on the ordinal (0, 1 and 4). */
public enum ConfigType {
    VOD,
    HISTORY,
    WALL,
    SITE,
    LIVE
}
