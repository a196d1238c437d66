/*
 * Adapter for Vod items in which every row uses one layout, chosen by style.getViewType(): 1 gives
 * an oval tile, 2 a list row, and anything else a rect card. Each creation inflates that layout,
 * checks its required views and wraps them in a binding and a holder that shares listener.
 * cardSize sets the dimensions of oval and rect items, and categoryStyle further styles rect
 * cards. Binding and recycling are handed to the holder's bindVod and recycle.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;
import com.solreza.app.bean.Style;
import com.solreza.app.bean.Vod;

import app.callbacks.ViewBundle;
import app.discovery.DisplayUtils;
import app.episode.EpisodeRangeBinding;
import app.lifecycle.VodViewHolder;
import logging.Logger;
import recycler.BaseViewHolder;
import app.settings.PreferenceEditor;
import app.support.NetworkProxy;
import app.timer.TimerBinding;
import app.vod.VodRectHolder;
import app.vod.VodSimpleHolder;

public final class VodAdapter extends BaseItemAdapter {
    
    public final PreferenceEditor listener;
    public final Style style;
    /**
     * Index 0 is a width and index 1 a height, in pixels, because they are written straight into
     * LayoutParams.
     */
    public final int[] cardSize;
    /**
     * Has an effect only on rect cards (view types other than 1 and 2).
     */
    public final boolean categoryStyle;

    public VodAdapter(PreferenceEditor listener, Style style, int[] cardSize, boolean categoryStyle) {
        this.listener = listener;
        this.style = style;
        this.cardSize = cardSize;
        this.categoryStyle = categoryStyle;
    }

    @Override
    public int getItemViewType(int position) {
        // All positions return the same type, so a list never mixes layouts.
        return style.getViewType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts as R.id.name because a branch that fails on name never reassigns it. Branches
        // that fail on image or remark set it themselves before reporting.
        int missingId = R.id.name;
        if (viewType == 1) {
            View view = NetworkProxy.inflate(parent, R.layout.adapter_vod_oval, parent, false);
            ShapeableImageView image = (ShapeableImageView) com.bumptech.glide.f_2.i(view, R.id.image);
            if (image != null) {
                MaterialTextView name = (MaterialTextView) com.bumptech.glide.f_2.i(view, R.id.name);
                if (name != null) {
                    EpisodeRangeBinding binding = new EpisodeRangeBinding(13, (RelativeLayout) view, image, name);
                    VodSimpleHolder holder = new VodSimpleHolder(binding, listener);
                    ((ShapeableImageView) binding.marker).getLayoutParams().width = cardSize[0];
                    ((ShapeableImageView) binding.marker).getLayoutParams().height = cardSize[1];
                    return holder;
                }
            } else {
                missingId = R.id.image;
            }
            // Reached when image or name was null. The failure is reported and no holder is
            // returned.
            Logger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        } else if (viewType == 2) {
            View view = NetworkProxy.inflate(parent, R.layout.adapter_vod_list, parent, false);
            ShapeableImageView image = (ShapeableImageView) com.bumptech.glide.f_2.i(view, R.id.image);
            if (image != null) {
                MaterialTextView name = (MaterialTextView) com.bumptech.glide.f_2.i(view, R.id.name);
                if (name != null) {
                    MaterialTextView remark = (MaterialTextView) com.bumptech.glide.f_2.i(view, R.id.remark);
                    if (remark != null) {
                        ViewBundle binding = new ViewBundle(19, (LinearLayoutCompat) view, image, name, remark);
                        // List rows keep their layout's own sizes; cardSize is not applied to
                        // them.
                        return new VodSimpleHolder(binding, listener);
                    }
                    missingId = R.id.remark;
                }
            } else {
                missingId = R.id.image;
            }
            Logger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        } else {
            View view = NetworkProxy.inflate(parent, R.layout.adapter_vod_rect, parent, false);
            ShapeableImageView image = (ShapeableImageView) com.bumptech.glide.f_2.i(view, R.id.image);
            if (image != null) {
                MaterialTextView name = (MaterialTextView) com.bumptech.glide.f_2.i(view, R.id.name);
                if (name != null) {
                    MaterialTextView remark = (MaterialTextView) com.bumptech.glide.f_2.i(view, R.id.remark);
                    if (remark != null) {
                        // From site onward, missingId is moved ahead of each lookup, so the report
                        // names the first null view.
                        missingId = R.id.site;
                        MaterialTextView site = (MaterialTextView) com.bumptech.glide.f_2.i(view, R.id.site);
                        if (site != null) {
                            missingId = R.id.tag1;
                            MaterialTextView tag1 = (MaterialTextView) com.bumptech.glide.f_2.i(view, R.id.tag1);
                            if (tag1 != null) {
                                missingId = R.id.tag2;
                                MaterialTextView tag2 = (MaterialTextView) com.bumptech.glide.f_2.i(view, R.id.tag2);
                                if (tag2 != null) {
                                    missingId = R.id.tag3;
                                    MaterialTextView tag3 = (MaterialTextView) com.bumptech.glide.f_2.i(view, R.id.tag3);
                                    if (tag3 != null) {
                                        missingId = R.id.tags;
                                        LinearLayout tags = (LinearLayout) com.bumptech.glide.f_2.i(view, R.id.tags);
                                        if (tags != null) {
                                            missingId = R.id.year;
                                            MaterialTextView year = (MaterialTextView) com.bumptech.glide.f_2.i(view, R.id.year);
                                            if (year != null) {
                                                TimerBinding binding = new TimerBinding((RelativeLayout) view, image, name, remark,
                                                        site, tag1, tag2, tag3, tags, year, 3);
                                                VodRectHolder holder = new VodRectHolder(binding, listener);
                                                TimerBinding rectBinding = holder.binding;
                                                ((ShapeableImageView) rectBinding.image).getLayoutParams().height = cardSize[1];
                                                ((RelativeLayout) rectBinding.root).getLayoutParams().width = cardSize[0];
                                                
                                                // Category cards get 5dp side margins, 7dp vertical
                                                // margins, a card background and 1dp of elevation on
                                                // the root. The image's own elevation is set to 0 so
                                                // the card alone casts the shadow.
                                                if (categoryStyle) {
                                                    holder.categoryCard = true;
                                                    RelativeLayout root = (RelativeLayout) rectBinding.root;
                                                    // This cast needs the parent to have supplied
                                                    // margin-capable layout params.
                                                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
                                                    int margin = DisplayUtils.dpToPx(5);
                                                    int verticalMargin = DisplayUtils.dpToPx(7);
                                                    params.setMargins(margin, verticalMargin, margin, verticalMargin);
                                                    // The params are set again so the changed margins
                                                    // take effect.
                                                    root.setLayoutParams(params);
                                                    root.setBackgroundResource(R.drawable.shape_vod_category_card);
                                                    root.setElevation(DisplayUtils.dpToPx(1)); // small elevation
                                                    
                                                    ((ShapeableImageView) rectBinding.image).setElevation(0);
                                                }
                                                return holder;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached when name was found but remark was null.
                        missingId = R.id.remark;
                    }
                }
            } else {
                missingId = R.id.image;
            }
            Logger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder is expected to be a VodViewHolder; the item at
        // the position is handed to its bindVod.
        VodViewHolder vodHolder = (VodViewHolder) holder;
        Vod item = (Vod) getItem(position);
        vodHolder.bindVod(item);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        ((VodViewHolder) holder).recycle();
    }
}
