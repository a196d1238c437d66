/* Stand-in for AndroidX biometric's FingerprintDialogFragment: only the members the app calls. */
package biometric;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

/** The fingerprint prompt: its icon and help text, their colours, and the timer that resets them. */
public class FingerprintPrompt {

    /** The prompt's state as the icon last showed it. */
    public static class ViewModel {
        public int previousState;
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Resets the icon and help text a while after the last state change. */
    public Runnable resetRunnable;
    public ImageView iconView;
    public TextView helpView;
    public int errorColor;
    public int normalColor;
    public final ViewModel viewModel = new ViewModel();
    private final Context context;

    public FingerprintPrompt(Context context) {
        this.context = context;
    }

    public Context context() {
        return context;
    }
}
