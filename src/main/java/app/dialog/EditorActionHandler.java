package app.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

import app.settings.SearchFragment;

/**
 * The search key of a keyboard: kind 4 starts a new subtitle search in a
 * {@link SubtitleSearchDialog}, kind 5 submits the search of a {@link SearchFragment}, kind 0 (the
 * done key) saves the URL of a {@link DanmakuApiDialog}.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (kind == 0 && actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
            ((DanmakuApiDialog) target).saveApiUrl();
            return true;
        }
        // Only the search action is taken; other keys keep their default handling.
        if (actionId != android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        if (kind == 4) {
            ((SubtitleSearchDialog) target).restartSearch();
        } else {
            ((SearchFragment) target).submitSearch();
        }
        return true;
    }
}
