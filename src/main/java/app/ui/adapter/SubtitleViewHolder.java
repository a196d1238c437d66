/*
 * Passes a tapped subtitle search result to the dialog for download. The holder reads the dialog
 * and the result list from its MultiTypeAdapter at click time.
 */
package app.ui.adapter;

import android.view.View;

import com.solreza.app.bean.SubtitleSearchItem;

import app.dialog.SubtitleSearchDialog;
import app.ui.binding.DualTextPairBinding;
import recycler.BaseViewHolder;

import java.util.ArrayList;

/** A subtitle search result row. Tapping it hands the result to the dialog to download. */
public final class SubtitleViewHolder extends BaseViewHolder implements View.OnClickListener {

    public final MultiTypeAdapter adapter;
    public final DualTextPairBinding binding;

    public SubtitleViewHolder(MultiTypeAdapter adapter, DualTextPairBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        // Only secondaryText listens, so taps elsewhere on the row do nothing here.
        binding.secondaryText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The adapter's host has to be a SubtitleSearchDialog, or the cast fails on click.
        SubtitleSearchDialog dialog = (SubtitleSearchDialog) adapter.host;
        // position() is read at click time, so the item looked up is the row's current one; the
        // adapter's items must be an ArrayList.
        SubtitleSearchItem item = (SubtitleSearchItem) ((ArrayList) adapter.items).get(position());
        dialog.downloadItem(item);
    }
}
