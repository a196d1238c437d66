/*
 * Applies a finished word lookup to SearchFragment's history list, but only if the result is still
 * current and the typed keyword still matches. Hot-word results are also saved, so a later empty
 * query can show them before the network answers.
 */
package app.settings;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import app.callbacks.SubmitAction;
import app.ui.adapter.TimelineWindows;
import app.prefs.Prefs;

public final class ApplyResultsTask implements Runnable {
    public final String keyword;
    public final SearchWordsCallback owner;
    public final int requestId;
    public final String source;
    public final boolean isHot;
    public final ArrayList words;

    public ApplyResultsTask(SearchWordsCallback owner, int requestId, String keyword, boolean isHot, ArrayList words, String source) {
        this.owner = owner;
        this.requestId = requestId;
        this.keyword = keyword;
        this.isHot = isHot;
        this.words = words;
        this.source = source;
    }

    @Override
    public final void run() {
        SearchFragment searchFragment = this.owner.owner;
        // Skips the update when the view is gone, the fragment is hidden, or requestToken has
        // changed since the request started; cancelPendingRequests increments the token, so any
        // newer query makes this result stale.
        if (searchFragment.binding == null || searchFragment.isHidden() || this.requestId != searchFragment.requestToken) {
            return;
        }
        String current = ((TextInputEditText) searchFragment.binding.stringValues).getText().toString().trim();
        // For hot results the keyword is the empty string, so they apply only while the trimmed
        // input is empty.
        if (this.keyword.equals(current)) {
            TimelineWindows adapter = searchFragment.historyAdapter;
            adapter.showingHot = this.isHot;
            adapter.submitList(this.words, new SubmitAction(0));
            if (this.isHot) {
                // Stores the raw response text with the hot_anime key, which updateSuggestions
                // reads back to fill the list at once on an empty query.
                Prefs.put(this.source, "hot_anime");
            }
        }
    }
}
