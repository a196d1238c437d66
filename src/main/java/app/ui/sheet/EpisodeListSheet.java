/*
 * Links the list page's click handling to the EpisodeSheet that plays the episode a row hands
 * over.
 */
package app.ui.sheet;

/**
 * The list page of an episode sheet, as a click target: a tapped row (ActionClickListener kind
 * 28) hands its episode to the sheet.
 */
public final class EpisodeListSheet {

    /** The sheet that plays the picked episode. */
    public final EpisodeSheet sheet;

    public EpisodeListSheet(EpisodeSheet sheet) {
        this.sheet = sheet;
    }
}
