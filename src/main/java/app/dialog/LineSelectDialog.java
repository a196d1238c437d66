package app.dialog;

/** The live player's line choice: the menu's page of live configs, played in the player. */
public final class LineSelectDialog extends PlayerMenuDialog {

    public LineSelectDialog() {
        this.fromPlayer = true;
    }
}
