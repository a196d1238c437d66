/*
 * Drives two kinds of list on a VideoActivity, chosen by the mode passed at construction. Mode 0
 * shows flags as selectable text chips, and any other mode shows quick video cards with a poster,
 * site and remark. The caller fills the items list with Flag or Vod objects to match the mode.
 * Taps go to ActionClickListener with this adapter and the tapped item.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.f_2;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;
import com.solreza.app.bean.Flag;
import com.solreza.app.bean.Vod;
import com.solreza.app.ui.activity.VideoActivity;

import app.digest.LogFormat;
import app.discovery.ImageLoader;
import app.ui.actions.ActionClickListener;
import app.ui.binding.DualTextBinding;
import app.ui.binding.VodQuickBinding;
import logging.Logger;
import recycler.BaseViewHolder;
import recycler.ItemAdapter;

import java.util.ArrayList;

public final class VodAdapter3 extends ItemAdapter {
    public final VideoActivity activity;
    /**
     * Filled from outside; its elements must be Flag in mode 0 and Vod otherwise, or the bind
     * casts fail.
     */
    public final ArrayList items;
    /**
     * Also decides which holder onCreateViewHolder builds, so it must match the contents of items.
     */
    public final int mode;

    public VodAdapter3(VideoActivity vodDetailActivity, int mode) {
        this.mode = mode;
        this.activity = vodDetailActivity;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        // Both branches return the same count, so the mode does not affect it.
        switch (mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (mode) {
            case 0:
                FlagHolder flagHolder = (FlagHolder) holder;
                Flag flag = (Flag) this.items.get(position);
                DualTextBinding dualTextBinding = flagHolder.binding;
                dualTextBinding.secondaryText.setText(flag.getFlag());
                // The chip's selected state mirrors the flag's isSelected on every bind, which
                // clears selection left over on recycled views.
                dualTextBinding.secondaryText.setSelected(flag.isSelected());
                // Action 11 is used for flags and 19 for video cards.
                dualTextBinding.secondaryText.setOnClickListener(new ActionClickListener(this, flag, 11));
                break;
            default:
                VodHolder vodHolder = (VodHolder) holder;
                Vod vod = (Vod) this.items.get(position);
                VodQuickBinding vodQuickBinding = vodHolder.binding;
                vodQuickBinding.name.setText(vod.getName());
                vodQuickBinding.site.setText(vod.getSiteName());
                vodQuickBinding.remark.setText(vod.getRemarks());
                // The image loader receives the video name as well as the poster URL.
                ImageLoader.load(vodQuickBinding.pic, vod.getName(), vod.getPic(), true);
                vodQuickBinding.root.setOnClickListener(new ActionClickListener(this, vod, 19));
                break;
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (mode) {
            case 0:
                // The flag layout's root is itself a MaterialTextView, so no child lookups are
                // needed.
                View inflate = LogFormat.inflate(viewGroup, R.layout.adapter_flag, viewGroup, false);
                if (inflate != null) {
                    MaterialTextView materialTextView = (MaterialTextView) inflate;
                    // The same text view fills both slots of the binding.
                    return new FlagHolder(new DualTextBinding(materialTextView, materialTextView, 3));
                }
                Logger.error("rootView");
                return null;
            default:
                View view = LogFormat.inflate(viewGroup, R.layout.adapter_quick, viewGroup, false);
                // resourceId follows each lookup, so when a lookup returns null the log names the
                // missing ID; the layout needs name, pic, remark and site.
                int resourceId = R.id.name;
                MaterialTextView textView = (MaterialTextView) f_2.i(view, R.id.name);
                if (textView != null) {
                    resourceId = R.id.pic;
                    AppCompatImageView imageView = (AppCompatImageView) f_2.i(view, R.id.pic);
                    if (imageView != null) {
                        resourceId = R.id.remark;
                        MaterialTextView textView2 = (MaterialTextView) f_2.i(view, R.id.remark);
                        if (textView2 != null) {
                            resourceId = R.id.site;
                            MaterialTextView textView3 = (MaterialTextView) f_2.i(view, R.id.site);
                            if (textView3 != null) {
                                return new VodHolder(new VodQuickBinding((LinearLayoutCompat) view, textView, imageView, textView2, textView3));
                            }
                        }
                    }
                }
                Logger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(resourceId)));
                return null;
        }
    }
}
