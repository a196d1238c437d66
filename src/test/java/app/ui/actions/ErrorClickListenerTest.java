/*
 * Checks the crash screen's details action. ErrorClickListener is built with a
 * DefaultErrorActivity that received a stack trace through CrashHelper.EXTRA_STACK_TRACE. Its
 * click opens a dialog whose message ends with that trace, and the dialog's neutral button puts
 * the same text on the clipboard.
 */
package app.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.crash.CrashHelper;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The crash screen's details button shows the crash details, which its copy button copies. */
@RunWith(RobolectricTestRunner.class)
public class ErrorClickListenerTest {

    @Test
    public void detailsButtonShowsTheStackTraceAndCopiesIt() {
        Intent intent = new Intent().putExtra(CrashHelper.EXTRA_STACK_TRACE, "java.lang.IllegalStateException: boom");
        DefaultErrorActivity activity = Robolectric.buildActivity(DefaultErrorActivity.class, intent).setup().get();

        // The clicked view is a bare View, so the trace can reach the dialog only through the
        // activity's intent.
        new ErrorClickListener(activity).onClick(new View(activity));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().endsWith("java.lang.IllegalStateException: boom"));
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs pending main-thread work, so anything the copy button posted has run before the
        // clipboard is read.
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .endsWith("java.lang.IllegalStateException: boom"));
    }
}
