/*
 * Adds extra labels to the base vod holder. bindVod lets the superclass fill the common views
 * first, then sets the site, the year and three tag slots by view id through setText. Tags come
 * from splitting the type name on ASCII or full-width commas, slashes and spaces, with empty
 * pieces skipped. Slots left without a piece get null.
 */
package app.vod;

import android.view.View;
import android.widget.TextView;

import com.solreza.app.bean.Vod;

import app.lifecycle.VodViewHolder;
import app.settings.ClickListener;
import app.timer.TimerBinding;

/**
 * The rect card of the vod grid: besides poster, name and remark it shows the site, the year and
 * up to three tags taken from the type name.
 */
public final class VodRectHolder extends VodViewHolder {

    public final TimerBinding binding;
    /** True on a category page, where all cards come from one site, so the site label is hidden. */
    public boolean categoryCard;

    public VodRectHolder(TimerBinding binding, ClickListener listener) {
        super(binding.root, listener);
        this.binding = binding;
    }

    @Override
    public void bindVod(Vod vod) {
        super.bindVod(vod);
        setText(((TextView) binding.site).getId(), categoryCard ? null : vod.getSiteName());
        setText(((TextView) binding.year).getId(), vod.getYear());
        String typeName = vod.getTypeName();
        // "Action, Comedy/Drama" splits into Action, Comedy and Drama. A leading separator gives
        // an empty first piece, which the loop below skips.
        String[] names = typeName == null ? new String[0] : typeName.split("[,，/ ]+");
        View[] tagViews = {binding.tag1, binding.tag2, binding.tag3};
        int shown = 0;
        for (View tagView : tagViews) {
            String tag = null;
            // shown indexes the split pieces, not the slots, so blank pieces are passed over
            // without using up a slot.
            while (tag == null && shown < names.length) {
                String candidate = names[shown++].trim();
                tag = candidate.isEmpty() ? null : candidate;
            }
            setText(tagView.getId(), tag);
        }
        // names.length is tested first, so trim is never called on a null type name. The row is
        // hidden for a null name and for one that is only white space.
        binding.tags.setVisibility(names.length == 0 || typeName.trim().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
