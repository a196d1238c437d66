package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.LinkedHashMap;

import app.callbacks.ActionClickListener;

/**
 * The share dialog of the player screens: it shows what is shared (a title and the text, usually
 * the playing address, with the headers that address needs) and its button hands them to the
 * system's share sheet (ActionClickListener kind 14), which reports back to the hosting screen.
 */
public class SharePayload extends DialogFragment {

    /** The name the shared item goes under. */
    public String title;
    /** The shared text; nothing is shared while it is empty. */
    public String text;
    /** The HTTP headers the shared address needs, or null. */
    public LinkedHashMap headers;

    /** The share dialog for what the controller plays: its title, address and headers. */
    public static SharePayload newInstance(app.playback.PlaybackController controller) {
        SharePayload payload = new SharePayload();
        payload.title = controller.getTitle();
        payload.text = controller.getUrl();
        if (controller.media != null && controller.media.headers != null) payload.headers = new LinkedHashMap(controller.media.headers);
        return payload;
    }

    @Override
    public Dialog n0(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setTitle(title);
        LinearLayout content = new LinearLayout(dialog.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(dialog.getContext());
        textView.setText(text);
        textView.setTextIsSelectable(true);
        content.addView(textView);
        Button share = new Button(dialog.getContext());
        share.setText("分享");
        share.setOnClickListener(new ActionClickListener(this, 14));
        content.addView(share);
        dialog.setContentView(content);
        return dialog;
    }
}
