/*
 * Applies an edition choice from a list row. Registered as the click listener of its own row, it
 * reads the Edition at the holder's position from the adapter's items and passes it to the host
 * EditionDialog's player. It then dismisses the dialog.
 */
package app.ui.adapter;

import android.view.View;

import app.dialog.EditionDialog;
import app.ui.binding.DualTextBinding;
import model.Edition;
import recycler.BaseViewHolder;

import java.util.ArrayList;

public final class ItemClickHolder extends BaseViewHolder implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final DualTextBinding binding;

    public ItemClickHolder(MultiTypeAdapter adapter, DualTextBinding binding) {
        super(binding.primaryText);
        this.adapter = adapter;
        this.binding = binding;
        binding.primaryText.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        MultiTypeAdapter adapter2 = this.adapter;
        EditionDialog dialog = (EditionDialog) adapter2.host;
        // The adapter's items must be an ArrayList of Edition and the host an EditionDialog; other
        // types fail at these casts.
        Edition edition = (Edition) ((ArrayList) adapter2.items).get(getPosition());
        dialog.presenter.player.selectEdition(edition);
        // The dismiss runs after selectEdition, so the dialog closes only once the choice has been
        // handed to the player.
        dialog.dismiss();
    }
}
