package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.prefs.Prefs;

/**
 * A choice in the engine dialog; kind picks which. Kind 0 turns the player's debug overlay on or
 * off, 1 hands the playing address to another app, 2 switches to mpv and 3 to the Media3 engine;
 * an engine choice names the engine on the screen's label and closes the dialog.
 */
public final class EngineOptionListener implements View.OnClickListener {
    public final PlayerEngineDialog dialog;
    public final int kind;

    public EngineOptionListener(PlayerEngineDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                boolean debug = !Prefs.getBoolean("player_debug", false);
                Prefs.put(debug, "player_debug");
                view.setSelected(debug);
                return;
            case 1:
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(dialog.engine.getUrl()), "video/*");
                dialog.requireContext().startActivity(Intent.createChooser(intent, null));
                break;
            default:
                dialog.engine.applyEngineSelection(kind == 2 ? 1 : 0);
                if (dialog.engineLabel != null) {
                    dialog.engineLabel.setText(((android.widget.TextView) view).getText());
                }
                break;
        }
        dialog.refreshState(false, false, false);
    }
}
