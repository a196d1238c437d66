/*
 * Row holder for a chapter list. Tapping the primary text takes the ChapterItem at this holder's
 * position in the adapter's items, passes it to the host dialog's player through selectChapter,
 * and then dismisses that dialog.
 */
package app.ui.adapter;

import android.view.View;

import app.player.ChapterItem;
import app.dialog.ChapterSource;
import recycler.BaseViewHolder;
import app.ui.binding.DualTextBinding;

import java.util.ArrayList;

public final class ChapterViewHolder extends BaseViewHolder implements View.OnClickListener {
    
    public final MultiTypeAdapter adapter;
    public final DualTextBinding binding;

    public ChapterViewHolder(MultiTypeAdapter adapter, DualTextBinding binding) {
        super(binding.primaryText);
        this.adapter = adapter;
        this.binding = binding;
        binding.primaryText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The adapter's host must be a ChapterSource, or this cast throws ClassCastException on
        // the first tap.
        ChapterSource chapterSource = (ChapterSource) adapter.host;
        ChapterItem item = (ChapterItem) ((ArrayList) adapter.items).get(position());
        chapterSource.controller.player.selectChapter(item);
        chapterSource.dismiss();
    }
}
