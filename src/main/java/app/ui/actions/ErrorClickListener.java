/*
 * Handles two buttons of the crash screen, choosing the action by the constructor used. The
 * two-argument form gives kind 0, which closes the activity and ends the process; its report is
 * not kept. The one-argument form gives kind 1, which shows a dialog with crash details built from
 * the activity's intent.
 */
package app.ui.actions;

import android.view.View;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.solreza.app.R;

import app.alert.DialogParams;
import app.alert.ErrorDialogBuilder;
import app.barcode.StringFormatter;
import app.crash.CrashHelper;
import app.crash.config.CrashReport;

public final class ErrorClickListener implements View.OnClickListener {
    public final int kind;
    public final DefaultErrorActivity activity;

    public ErrorClickListener(DefaultErrorActivity activity, CrashReport report) {
        this.kind = 0;
        this.activity = activity;
    }

    public ErrorClickListener(DefaultErrorActivity activity) {
        this.kind = 1;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        DefaultErrorActivity activity = this.activity;
        switch (kind) {
            // finish runs first and then the process is killed, with System.exit(10) as a second
            // stop in case killProcess returns.
            case 0 -> {
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
            default -> {
                ErrorDialogBuilder builder = new ErrorDialogBuilder(activity);
                DialogParams params = builder.params;
                params.title = params.context.getText(R.string.customactivityoncrash_error_activity_error_details_title);
                params.message = CrashHelper.buildErrorDetails(activity, activity.getIntent());
                TextView message = (TextView)(builder.setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null)
                        .addAction(new StringFormatter(activity, 1))
                        .show()
                        .findViewById(android.R.id.message));
                // findViewById returns null when the shown dialog has no message view, so the size
                // is set only when one is found. Unit 0 is TypedValue.COMPLEX_UNIT_PX, which
                // matches the pixel value that getDimension returns.
                if (message != null) {
                    message.setTextSize(0, activity.getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size));
                }
            }
        }
    }
}
