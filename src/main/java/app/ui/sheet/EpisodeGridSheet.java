/*
 * Links the grid page's click handling to the EpisodeSheet that plays the episode a cell hands
 * over.
 */
package app.ui.sheet;

/**
 * The grid page of an episode sheet, as a click target: a tapped cell (ActionClickListener's
 * default kind) hands its episode to the sheet.
 */
public final class EpisodeGridSheet {

    /** The sheet that plays the picked episode. */
    public final EpisodeSheet sheet;

    public EpisodeGridSheet(EpisodeSheet sheet) {
        this.sheet = sheet;
    }
}
