/* Stand-in for AndroidX Biometric's FingerprintDialogFragment: only the members the app calls. */
package biometric;

import androidx.fragment.app.DialogFragment;

/** The dialog that asks for a fingerprint and shows the sensor's state and help text. */
public class FingerprintDialog extends DialogFragment {
    /** What the dialog shows: its state and help text. */
    public final DialogState dialogState = new DialogState();

    /** The shown state of the fingerprint dialog. */
    public static class DialogState {
        /** The dialog's state (1: waiting for a touch). */
        public int state;
        /** The help text under the fingerprint icon. */
        public CharSequence helpText;

        public void setState(int state) {
            this.state = state;
        }

        public void setHelpText(CharSequence helpText) {
            this.helpText = helpText;
        }
    }
}
