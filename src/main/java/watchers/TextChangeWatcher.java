/*
 * Only afterTextChanged acts: after every edit it casts target to SearchFragment and passes the
 * field's whole current text to updateSuggestions, whatever kind holds. The other two callbacks do
 * nothing, and a target of another type throws ClassCastException on the first edit.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import app.settings.SearchFragment;

/** Follows a text field's edits (kind 1: the search field, whose suggestions follow the text). */
public final class TextChangeWatcher implements TextWatcher {

    public final Object target;
    public final int kind;

    public TextChangeWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        ((SearchFragment) target).updateSuggestions(text.toString());
    }
}
