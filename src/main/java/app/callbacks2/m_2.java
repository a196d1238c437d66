package app.callbacks2;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import app.lifecycle.CallbackHolder;

/**
 * A dialog whose back press first goes to the back callbacks registered with its dispatcher (i):
 * while one of them is active, back goes to it and does not close the dialog.
 */
public class m_2 extends Dialog {

    /** The dialog's back dispatcher. */
    public final BackDispatcher i = new BackDispatcher();

    public m_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onBackPressed() {
        if (!i.hasActiveCallback()) super.onBackPressed();
        else i.onBackPressed();
    }

    /** Keeps the back callbacks of lifecycle owners, each until its owner is destroyed. */
    public static final class BackDispatcher {

        private final List<CallbackHolder> callbacks = new ArrayList<>();

        /** Registers callback for owner's lifetime. */
        public void a(LifecycleOwner owner, CallbackHolder callback) {
            callbacks.add(callback);
            owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner source) {
                    callbacks.remove(callback);
                }
            });
        }

        /** Hands back to the active callback registered last. */
        public void onBackPressed() {
            for (int k = callbacks.size() - 1; k >= 0; k--) {
                if (callbacks.get(k).getActive()) {
                    callbacks.get(k).handleOnBackPressed();
                    return;
                }
            }
        }

        /** Whether a registered callback is active now. */
        public boolean hasActiveCallback() {
            for (CallbackHolder callback : callbacks) {
                if (callback.getActive()) return true;
            }
            return false;
        }
    }
}
