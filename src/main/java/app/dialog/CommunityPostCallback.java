/*
 * Receives the outcome of a community post for a PostComposerDialog. On failure it re-enables the
 * publish button, restores its label and shows the message. On success it notifies the parent
 * fragment manager under the key community_post_created, shows a toast and dismisses the dialog.
 */
package app.dialog;

import android.os.Bundle;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonElement;

import app.callbacks.ComponentHolder;
import app.mpv.tracks.MpvTrackListProvider;

import java.util.function.Consumer;

// Type 0 handles a failed post (error message), any other type a successful one.
public final class CommunityPostCallback implements Consumer {
    public final int type;
    public final PostComposerDialog dialog;

    public CommunityPostCallback(PostComposerDialog postComposerDialog, int i) {
        this.type = i;
        this.dialog = postComposerDialog;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                String str = (String) obj;
                PostComposerDialog postComposerDialog = this.dialog;
                MpvTrackListProvider mpvTrackListProvider = postComposerDialog.binding;
                // The binding can be null once the view is gone; the button is then skipped but
                // the error toast still shows.
                if (mpvTrackListProvider != null) {
                    ((MaterialButton) mpvTrackListProvider.thirteenth).setEnabled(true);
                    ((MaterialButton) postComposerDialog.binding.thirteenth).setText("发布到社区");
                }
                ComponentHolder.showToast(str);
                return;
            default:
                // The JsonElement's content is not read; only its arrival counts.
                JsonElement jsonElement = (JsonElement) obj;
                PostComposerDialog postComposerDialog2 = this.dialog;
                // A success that arrives when the dialog is no longer ready is dropped: no result
                // is set and nothing is dismissed.
                if (postComposerDialog2.isReady()) {
                    // The empty Bundle carries no data: listeners for this key learn only that a
                    // post was created, and the result is set before dismiss.
                    postComposerDialog2.getParentFragmentManager().setFragmentResult("community_post_created", Bundle.EMPTY);
                    ComponentHolder.showToast("发布成功");
                    postComposerDialog2.dismiss();
                    return;
                }
                return;
        }
    }
}
