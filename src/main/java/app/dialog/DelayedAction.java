package app.dialog;

import java.util.List;

import com.solreza.app.App;

import app.prefs.Prefs;
import app.settings.SearchFragment;
import app.ui.adapter.MultiTypeAdapter;

/**
 * Work a screen posts to run a little later. Kind 17 puts a submitted search word at the top of
 * the search history of a {@link SearchFragment} and saves the history.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public DelayedAction(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        SearchFragment fragment = (SearchFragment) target;
        String word = (String) argument;
        MultiTypeAdapter history = fragment.suggestionAdapter;
        List<String> words = (List<String>) history.items;
        // A word searched again moves to the top instead of standing twice.
        words.remove(word);
        words.add(0, word);
        Prefs.putString("keyword", App.instance.gson.toJson(words));
        history.f();
        fragment.setHistoryVisibility(words.size());
    }
}
