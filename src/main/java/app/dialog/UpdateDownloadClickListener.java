/*
 * Handles the UpdateDialog buttons, with the branch chosen by action. All branches work through
 * the dialog's ChipSelectionManager: its chipGroup holds the update URL as a String, and its
 * viewsById holds the running DownloadTask. Action 0 cancels that download and hides the sheet,
 * and action 1 copies the URL to the clipboard and shows a toast. Any other action either
 * downloads an .apk URL in the background or opens the URL in another app.
 */
package app.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.concurrent.Future;

import app.callbacks.ComponentHolder;
import futures.ResultFuture;
import app.discovery.DispatchRunnable;
import app.discovery.DownloadTask;
import app.discovery.ExecutorHolder;
import network.HttpClientHolder;
import app.ui.chips.ChipSelectionManager;

public final class UpdateDownloadClickListener implements View.OnClickListener {
    public final int action;
    public final UpdateDialog dialog;

    public UpdateDownloadClickListener(UpdateDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        switch(action) {
        case 0:
            ChipSelectionManager cancelController = this.dialog.controller;
            DownloadTask task = (DownloadTask)cancelController.viewsById;
            // With no download stored, the task is null and only the sheet is hidden.
            if (task != null) {
                Future future = (ResultFuture)task.future;
                if (future != null) {
                    // cancel(true) allows the thread running the download to be interrupted. The
                    // HTTP calls carrying the task's tag are then cancelled too, and the future is
                    // cleared from the task.
                    future.cancel(true);
                }

                String tag = (String)task.tag;
                HttpClientHolder.cancelTag(tag, HttpClientHolder.getClient());
                task.future = null;
            }

            cancelController.hideSheet();
            break;
        case 1:
            ChipSelectionManager linkController = this.dialog.controller;
            String service = "clipboard";
            Object clipboard = view.getContext().getSystemService(service);
            ClipData clip = ClipData.newPlainText("Lumora 更新链接", (String)linkController.chipGroup);
            ((ClipboardManager)clipboard).setPrimaryClip(clip);
            ComponentHolder.showToast("更新链接已复制");
            break;
        default:
            ChipSelectionManager controller = this.dialog.controller;
            String lowerUrl = (String)controller.chipGroup;
            // The match ignores case and position, so a URL whose path ends in Update.APK?v=2
            // still takes the download branch.
            lowerUrl = lowerUrl.toLowerCase();
            String extension = ".apk";
            // Direct APK links are downloaded in-app; anything else is opened externally
            if (!lowerUrl.contains(extension)) {
                Context context = view.getContext();
                String link = (String)controller.chipGroup;
                Uri uri = Uri.parse(link);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                context.startActivity(intent);
                boolean animating = controller.animating;
                // After the viewer is launched, the sheet is hidden unless the controller is
                // mid-animation.
                if (!animating) {
                    controller.hideSheet();
                }
            } else {
                // The button is disabled before the download starts and is not re-enabled here, so
                // further taps on it do nothing.
                view.setEnabled(false);
                String downloadUrl = (String)controller.chipGroup;
                File apkFile = new File(com.bumptech.glide.k_2.e(), "update.apk");
                DownloadTask download = new DownloadTask(apkFile, downloadUrl);
                // The task is stored in viewsById so action 0 can find and cancel it, and the
                // controller becomes its listener. The future from networkExecutor is saved on the
                // task for that cancel.
                controller.viewsById = download;
                download.listener = controller;
                DispatchRunnable runnable = new DispatchRunnable(download, 0);
                download.future = ExecutorHolder.networkExecutor.submit(runnable);
            }
        }

    }
}
