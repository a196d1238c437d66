/*
 * Shows a SearchFragment's word list on top of BaseItemAdapter's differ. Each row is the inflated
 * TextView with the word's title, prefixed by its rank while showingHot is set. Each tap goes to
 * an ActionClickListener of kind 24 with this adapter and the word.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solreza.app.R;
import com.solreza.app.bean.Word;

import app.settings.SearchFragment;
import app.ui.actions.ActionClickListener;
import recycler.BaseViewHolder;

/**
 * The word list of {@link SearchFragment}: the hot words while the field is empty, suggestions for
 * the typed text otherwise. A tap searches for the word. Hot words carry their rank.
 */
public final class TimelineWindows extends BaseItemAdapter {
    public final SearchFragment fragment;
    /** True while the list shows the hot words rather than suggestions. */
    public boolean showingHot;

    public TimelineWindows(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_word, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Word.Data word = (Word.Data) getItem(position);
        TextView text = (TextView) holder.itemView;
        // The rank is 1-based and followed by two spaces: position 2 shows "3  " before the title.
        text.setText(showingHot ? (position + 1) + "  " + word.getTitle() : word.getTitle());
        // The listener is remade on each bind, so a recycled row searches for the word it now
        // shows.
        text.setOnClickListener(new ActionClickListener(this, word, 24));
    }
}
