/*
 * Feeds a RecyclerView in one of two modes fixed by the constructor. Mode 1, built with an
 * EpisodeListener, holds Episode items and makes horizontal or grid episode cells whose binding is
 * left to EpisodeHolder.bind. Mode 0, built with a Consumer, holds VodItem items and inflates one
 * of three poster cards chosen by layoutType: one with episode, time and short tags, one with a
 * crown or numbered rank badge, and one with a match percentage and width-fitted tags. Every
 * position reports layoutType as its view type, so one layout serves the whole list, and
 * onBindViewHolder branches on the holder class that was created.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.f_2;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Episode;

import app.discovery.DisplayUtils;
import app.discovery.ImageLoader;
import app.graphics.ColorBits;
import app.lifecycle.EpisodeHolder;
import app.mpv.PropertySynchronizer;
import recycler.BaseViewHolder;
import recycler.ItemAdapter;
import app.theme.ThemeColors;
import app.ui.binding.DualTextBinding;
import app.ui.binding.DualTextPairBinding;
import app.ui.binding.MultiCardBinding;
import app.ui.holder.EpisodeGridHolder;
import app.ui.holder.EpisodeHoriHolder;
import logging.Logger;
import app.view.ViewUtils;
import app.vod.VodItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

public final class LaneAdapter extends ItemAdapter {
    /**
     * Four rows of two color ints. Ranks 1 to 3 select rows 0 to 2 and every other rank selects
     * row 3. The color is painted only for ranks outside 1 to 3, and then only the row's first
     * entry, so row 3 column 0 is the only value that reaches the screen.
     */
    public static final int[][] medalColors = {
            {-10660, -1531113},
            {-2300948, -6312254},
            {-872061, -3574225},
            {-867548072, -869389768}
    };
    /**
     * Indexed by rank minus one, so only ranks 1, 2 and 3 may reach it; the top3 check in bind
     * guards that.
     */
    public static final int[] crownIcons = {
            R.drawable.rank_crown_gold,
            R.drawable.rank_crown_silver,
            R.drawable.rank_crown_bronze
    };
    /**
     * Set to 1 by the EpisodeListener constructors and 0 by the Consumer one. Every overridden
     * method switches on it, and it decides both which layouts are inflated and which item class
     * onBindViewHolder casts to.
     */
    public int mode;
    /**
     * Held as Object because it is either an EpisodeListener or a Consumer. Only mode 1 reads it,
     * casting it to EpisodeListener for the episode holders.
     */
    public final Object listener;
    /**
     * Used as the view type of every row. In mode 1, 0 means horizontal cells and anything else
     * means grid cells. In mode 0, 1 and 2 pick the episode and rank cards, and any other value
     * picks the match card.
     */
    public final int layoutType;
    /**
     * A raw list of Episode objects in mode 1 or VodItem objects in mode 0. Nothing checks the
     * element class, so an item of the wrong kind fails with a ClassCastException at bind time.
     */
    public final ArrayList items;

    /**
     * Shows the first three entries of items in the three views in order, hides each view that has
     * no entry, and ignores extra entries. With two entries, tag1 and tag2 show them and tag3 is
     * set to GONE, which also clears a tag left over from a recycled row. Entries must be
     * CharSequence.
     */
    public static void fillTags(TextView tag1, TextView tag2, TextView tag3, ArrayList items) {
        TextView[] views = {tag1, tag2, tag3};
        for (int index = 0 ; index < 3 ; index++) {
            if (index < items.size()) {
                views[index].setText((CharSequence) items.get(index));
                views[index].setVisibility(View.VISIBLE);
            } else {
                views[index].setVisibility(View.GONE);
            }
        }
    }

    public LaneAdapter(EpisodeListener listener, int layoutType) {
        this(listener, layoutType, new ArrayList());
    }

    public LaneAdapter(EpisodeListener listener, int layoutType, ArrayList items) {
        mode = 1;
        this.listener = listener;
        this.layoutType = layoutType;
        // The given list is stored by reference, not copied, so later changes the caller makes to
        // it are what the adapter shows once it is notified.
        this.items = items;
    }

    public LaneAdapter(Consumer listener, int layoutType) {
        mode = 0;
        // Mode 0 always begins empty, and nothing in this adapter adds to the list; rows appear
        // only through the public items field.
        this.items = new ArrayList<>();
        this.listener = listener;
        this.layoutType = layoutType;
    }

    @Override
    public final int getItemViewType(int position) {
        // Both branches return layoutType, so every row has the same view type.
        switch (mode) {
            case 0: return layoutType;
            default: return layoutType;
        }
    }

    @Override
    public final int getItemCount() {
        // Both modes count items directly.
        switch (mode) {
            case 0: return items.size();
            default: return items.size();
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default branch is written first but handles every mode other than 0; the order of
        // the branches does not affect which one runs.
        switch (mode) {
            default:
                BaseViewHolder holder;
                // A viewType of 0 gives the horizontal episode cell and any other value gives the
                // grid cell. If inflation yields null, the error is logged and null is returned as
                // the holder.
                if (viewType == 0) {
                    MaterialTextView rootView = (MaterialTextView) ViewUtils.inflate(parent, R.layout.adapter_episode_hori, parent, false);
                    if (rootView != null) {
                        holder = new EpisodeHoriHolder(new DualTextBinding(rootView, rootView, 2), (EpisodeListener) listener);
                    } else {
                        Logger.error("rootView");
                        holder = null;
                    }
                } else {
                    MaterialTextView rootView = (MaterialTextView) ViewUtils.inflate(parent, R.layout.adapter_episode_grid, parent, false);
                    if (rootView != null) {
                        holder = new EpisodeGridHolder(new DualTextPairBinding(rootView, rootView, 1), (EpisodeListener) listener);
                    } else {
                        Logger.error("rootView");
                        holder = null;
                    }
                }
                return holder;
            case 0:
                // Stays null and is returned whenever a required child view is not found, after
                // the missing view's resource name is logged.
                BaseViewHolder holder1 = null;
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Poster height for a three-column grid: screen width minus 16 dp, split three
                // ways, minus 8 dp, then divided by 0.68. For a 1080 px screen where 16 dp is 48
                // px and 8 dp is 24 px: 1032 / 3 = 344 with integer division, 344 − 24 = 320, and
                // 320 / 0.68 ≈ 470.6, which rounds to 471 px. All three layouts apply it to their
                // poster frame.
                int imageHeight = Math.round(((DisplayUtils.getScreenWidth(App.context) - DisplayUtils.dpToPx(16)) / 3 - DisplayUtils.dpToPx(8)) / 0.68f);
                if (layoutType == 1) {
                    // layoutType 1 gives the card with episode, time and three tag views. Each
                    // child is looked up in turn, and the first one missing aborts creation.
                    View root = inflater.inflate(R.layout.adapter_lanerc_week, parent, false);
                    MaterialTextView episodeView = (MaterialTextView) f_2.i(root, R.id.episode);
                    if (episodeView == null) {
                        Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.episode)));
                        return holder1;
                    } else {
                        AppCompatImageView imageView = (AppCompatImageView) f_2.i(root, R.id.image);
                        if (imageView == null) {
                            Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.image)));
                            return holder1;
                        } else {
                            MaterialTextView nameView = (MaterialTextView) f_2.i(root, R.id.name);
                            if (nameView == null) {
                                Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.name)));
                                return holder1;
                            } else {
                                FrameLayout posterLayout = (FrameLayout) f_2.i(root, R.id.poster);
                                if (posterLayout == null) {
                                    Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.poster)));
                                    return holder1;
                                } else {
                                    MaterialTextView tag1View = (MaterialTextView) f_2.i(root, R.id.tag1);
                                    if (tag1View == null) {
                                        Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tag1)));
                                        return holder1;
                                    } else {
                                        MaterialTextView tag2View = (MaterialTextView) f_2.i(root, R.id.tag2);
                                        if (tag2View == null) {
                                            Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tag2)));
                                            return holder1;
                                        } else {
                                            MaterialTextView tag3View = (MaterialTextView) f_2.i(root, R.id.tag3);
                                            if (tag3View == null) {
                                                Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tag3)));
                                                return holder1;
                                            } else {
                                                LinearLayout tagsLayout = (LinearLayout) f_2.i(root, R.id.tags);
                                                if (tagsLayout == null) {
                                                    Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tags)));
                                                    return holder1;
                                                } else {
                                                    MaterialTextView timeView = (MaterialTextView) f_2.i(root, R.id.time);
                                                    if (timeView == null) {
                                                        Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.time)));
                                                        return holder1;
                                                    } else {
                                                        // onBindViewHolder reads these views back through
                                                        // the binding's fields by cast, so this argument
                                                        // order and those field reads must change together.
                                                        PropertySynchronizer binding = new PropertySynchronizer((LinearLayout) root, episodeView, imageView, nameView, posterLayout, tag1View, tag2View, tag3View, timeView, 5);
                                                        // Applies the shared imageHeight to the poster frame
                                                        // so every poster in the list has the same height.
                                                        ViewGroup.LayoutParams layoutParams = posterLayout.getLayoutParams();
                                                        layoutParams.height = imageHeight;
                                                        posterLayout.setLayoutParams(layoutParams);
                                                        return new WeekHolder(binding);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (layoutType == 2) {
                    // layoutType 2 gives the card with a medal frame holding a crown image and a
                    // rank number, plus a separate heat text.
                    View root = inflater.inflate(R.layout.adapter_lanerc_rank, parent, false);
                    MaterialCardView cardView = (MaterialCardView) f_2.i(root, R.id.card);
                    if (cardView == null) {
                        Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.card)));
                        return holder1;
                    } else {
                        MaterialTextView heatView = (MaterialTextView) f_2.i(root, R.id.heat);
                        if (heatView == null) {
                            Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.heat)));
                            return holder1;
                        } else {
                            LinearLayout heatBox = (LinearLayout) f_2.i(root, R.id.heat_box);
                            if (heatBox == null) {
                                Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.heat_box)));
                                return holder1;
                            } else {
                                AppCompatImageView imageView = (AppCompatImageView) f_2.i(root, R.id.image);
                                if (imageView == null) {
                                    Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.image)));
                                    return holder1;
                                } else {
                                    FrameLayout medalLayout = (FrameLayout) f_2.i(root, R.id.medal);
                                    if (medalLayout == null) {
                                        Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.medal)));
                                        return holder1;
                                    } else {
                                        ImageView crownView = (ImageView) f_2.i(root, R.id.medal_crown);
                                        if (crownView == null) {
                                            Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.medal_crown)));
                                            return holder1;
                                        } else {
                                            MaterialTextView rankView = (MaterialTextView) f_2.i(root, R.id.medal_rank);
                                            if (rankView == null) {
                                                Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.medal_rank)));
                                                return holder1;
                                            } else {
                                                MaterialTextView nameView = (MaterialTextView) f_2.i(root, R.id.name);
                                                if (nameView == null) {
                                                    Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.name)));
                                                    return holder1;
                                                } else {
                                                    FrameLayout posterLayout = (FrameLayout) f_2.i(root, R.id.poster);
                                                    if (posterLayout == null) {
                                                        Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.poster)));
                                                        return holder1;
                                                    } else {
                                                        // The root is cast to FrameLayout, so the rank
                                                        // layout's root must be one. Bind later reads it
                                                        // back as binding.root to resolve the theme surface
                                                        // color.
                                                        PropertySynchronizer binding = new PropertySynchronizer((FrameLayout) root, cardView, heatView, imageView, medalLayout, crownView, rankView, nameView, posterLayout);
                                                        ViewGroup.LayoutParams layoutParams = posterLayout.getLayoutParams();
                                                        layoutParams.height = imageHeight;
                                                        posterLayout.setLayoutParams(layoutParams);
                                                        return new RankHolder(binding);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Any layoutType other than 1 or 2, including 0, gets the card with a match
                    // box, a chip and three tag views.
                    View root = inflater.inflate(R.layout.adapter_lanerc_guess, parent, false);
                    AppCompatImageView imageView = (AppCompatImageView) f_2.i(root, R.id.image);
                    if (imageView == null) {
                        Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.image)));
                        return holder1;
                    } else {
                        LinearLayout matchBox = (LinearLayout) f_2.i(root, R.id.match_box);
                        if (matchBox == null) {
                            Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.match_box)));
                            return holder1;
                        } else {
                            MaterialTextView matchText = (MaterialTextView) f_2.i(root, R.id.match_text);
                            if (matchText == null) {
                                Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.match_text)));
                                return holder1;
                            } else {
                                MaterialTextView nameView = (MaterialTextView) f_2.i(root, R.id.name);
                                if (nameView == null) {
                                    Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.name)));
                                    return holder1;
                                } else {
                                    FrameLayout posterLayout = (FrameLayout) f_2.i(root, R.id.poster);
                                    if (posterLayout == null) {
                                        Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.poster)));
                                        return holder1;
                                    } else {
                                        MaterialTextView tag1View = (MaterialTextView) f_2.i(root, R.id.tag1);
                                        if (tag1View == null) {
                                            Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tag1)));
                                            return holder1;
                                        } else {
                                            MaterialTextView tag2View = (MaterialTextView) f_2.i(root, R.id.tag2);
                                            if (tag2View == null) {
                                                Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tag2)));
                                                return holder1;
                                            } else {
                                                MaterialTextView tag3View = (MaterialTextView) f_2.i(root, R.id.tag3);
                                                if (tag3View == null) {
                                                    Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tag3)));
                                                    return holder1;
                                                } else {
                                                    MaterialTextView tagChip = (MaterialTextView) f_2.i(root, R.id.tag_chip);
                                                    if (tagChip == null) {
                                                        Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tag_chip)));
                                                        return holder1;
                                                    } else {
                                                        LinearLayout tagsLayout = (LinearLayout) f_2.i(root, R.id.tags);
                                                        if (tagsLayout == null) {
                                                            Logger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tags)));
                                                            return holder1;
                                                        } else {
                                                            // The root must be a MaterialCardView for this cast.
                                                            // The resulting holder is a RangePagerAdapter, which
                                                            // onBindViewHolder detects with instanceof.
                                                            MultiCardBinding binding = new MultiCardBinding((MaterialCardView) root, imageView, matchBox, matchText, nameView, posterLayout, tag1View, tag2View, tag3View, tagChip);
                                                            ViewGroup.LayoutParams layoutParams = posterLayout.getLayoutParams();
                                                            layoutParams.height = imageHeight;
                                                            posterLayout.setLayoutParams(layoutParams);
                                                            return new RangePagerAdapter(binding);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (mode) {
            case 0:
                VodItem item = (VodItem) items.get(position);
                if (holder instanceof WeekHolder) {
                    WeekHolder holder1 = (WeekHolder) holder;
                    PropertySynchronizer binding = holder1.binding;
                    MaterialTextView name = (MaterialTextView) binding.appliedStrings;
                    MaterialTextView desc = (MaterialTextView) binding.options;
                    String nameStr = item.name;
                    String descStr = item.desc;
                    name.setText(nameStr);
                    MaterialTextView episode = (MaterialTextView) binding.stringValues;
                    String episodeStr = item.episode;
                    // Empty episode and desc strings hide their views instead of leaving a blank
                    // gap; both must be non-null because isEmpty is called on them.
                    episode.setVisibility(episodeStr.isEmpty() ? View.GONE : View.VISIBLE);
                    episode.setText(episodeStr);
                    desc.setVisibility(descStr.isEmpty() ? View.GONE : View.VISIBLE);
                    desc.setText(descStr);
                    MaterialTextView tag1 = (MaterialTextView) binding.appliedDoubles;
                    MaterialTextView tag2 = (MaterialTextView) binding.binding;
                    MaterialTextView tag3 = (MaterialTextView) binding.extra;

                    // 过滤tag标签（最多3个，单个≤4字符）
                    List<String> originalTags = (List<String>) item.tags;
                    // Example: tags of lengths 2, 5, 2, 2, 2 keep the first, third and fourth. The
                    // second is skipped for its length, and the loop stops at the fifth because
                    // count has reached 3.
                    ArrayList<String> filteredTags = new ArrayList<>();
                    int count = 0;
                    for (String tag : originalTags) {
                        if (count >= 3) break; // 最多3个
                        if (tag.length() > 4) continue; // 跳过超过4字符的
                        filteredTags.add(tag);
                        count++;
                    }
                    fillTags(tag1, tag2, tag3, filteredTags);

                    String name1 = item.name;
                    String poster = item.pic;
                    AppCompatImageView image = (AppCompatImageView) binding.doubleValues;
                    ImageLoader.load(image, name1, poster, true);
                    // A new listener on every bind replaces the one from the view's previous row,
                    // so a tap always carries the item now shown; 0 marks this card type.
                    holder1.itemView.setOnClickListener(new RangeResultCallback(this, item, 0));
                } else if (holder instanceof RankHolder) {
                    RankHolder holder1 = (RankHolder) holder;
                    PropertySynchronizer binding = holder1.binding;
                    FrameLayout card = (FrameLayout) binding.root;
                    MaterialCardView image = (MaterialCardView) binding.stringValues;
                    FrameLayout imageView = (FrameLayout) binding.appliedDoubles;
                    ImageView medal = (ImageView) binding.binding;
                    MaterialTextView rank = (MaterialTextView) binding.extra;

                    // The card tint starts from the theme's colorSurface. Surfaces with luminance
                    // above 0.5 are first passed through ColorBits.blend with factor 0.72, while
                    // darker ones pass unchanged. Both then go through withAlpha with 214.
                    int cardBgColor = ThemeColors.getAttrColor(card, R.attr.colorSurface);
                    double lum = ColorBits.luminance(cardBgColor);
                    int bgColor = lum > 0.5 ? ColorBits.blend(cardBgColor, 0.72f, -1) : cardBgColor;
                    bgColor = ColorBits.withAlpha(bgColor, 214);
                    image.setCardBackgroundColor(bgColor);
                    MaterialTextView name = (MaterialTextView) binding.options;
                    String name1 = item.name;
                    // heat holds item.rank. A value of 0 or below hides the whole medal frame, and
                    // only 1 to 3 count as top three.
                    int heat = item.rank;
                    name.setText(name1);
                    imageView.setVisibility(heat > 0 ? View.VISIBLE : View.GONE);
                    // Raises the medal frame above its sibling views so it is drawn over them.
                    imageView.bringToFront();
                    rank.setText(String.valueOf(heat));
                    boolean top3 = heat >= 1 && heat <= 3;
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
                    // Top-three cards get a 14 dp top margin and other cards get none; both cases
                    // are set so a recycled card does not keep the other's margin.
                    params.topMargin = DisplayUtils.dpToPx(top3 ? 14 : 0);
                    image.setLayoutParams(params);
                    medal.setVisibility(top3 ? View.VISIBLE : View.GONE);
                    rank.setVisibility(top3 ? View.GONE : View.VISIBLE);
                    // The medal frame is 30×30 dp for the top three and 32×27 dp otherwise. Its
                    // start and top margins are reset to zero when its params support margins.
                    ViewGroup.LayoutParams medalParams1 = imageView.getLayoutParams();
                    medalParams1.width = DisplayUtils.dpToPx(top3 ? 30 : 32);
                    medalParams1.height = DisplayUtils.dpToPx(top3 ? 30 : 27);
                    if (medalParams1 instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams medalParams = (android.view.ViewGroup.MarginLayoutParams) medalParams1;
                        medalParams.setMarginStart(0);
                        medalParams.topMargin = 0;
                    }
                    imageView.setLayoutParams(medalParams1);
                    ViewGroup.LayoutParams rankParams = rank.getLayoutParams();
                    rankParams.width = DisplayUtils.dpToPx(top3 ? 30 : 32);
                    rankParams.height = DisplayUtils.dpToPx(top3 ? 28 : 27);
                    rank.setLayoutParams(rankParams);
                    rank.setPadding(0, DisplayUtils.dpToPx(top3 ? 6 : 0), DisplayUtils.dpToPx(top3 ? 0 : 5), 0);
                    rank.setTextSize(top3 ? 15f : 10.5f);
                    // Rank 2 selects row 1, while rank 7 or 0 selects row 3. The ternary keeps the
                    // index in range because heat − 1 is used only when heat is 1 to 3.
                    int[] medalColor = medalColors[top3 ? (heat - 1) : 3];
                    // Top three show the crown for their rank with any color filter cleared and a
                    // transparent background behind the number, which is hidden in that case.
                    if (top3) {
                        medal.clearColorFilter();
                        medal.setImageResource(crownIcons[heat - 1]);
                        ViewGroup.LayoutParams medalParams = medal.getLayoutParams();
                        medalParams.width = DisplayUtils.dpToPx(30);
                        medalParams.height = DisplayUtils.dpToPx(30);
                        medal.setLayoutParams(medalParams);
                        rank.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                    } else {
                        // Draws the badge outline in a 32 by 27 unit box that matches the 32×27 dp
                        // rank view used outside the top three. The outline has a rounded top-left
                        // corner, a flat top, a slanted right edge narrowing toward the bottom and
                        // a flat bottom. PathShape scales those units to the view's bounds.
                        android.graphics.Path path = new android.graphics.Path();
                        path.moveTo(0f, 14f);
                        path.quadTo(0f, 0f, 14f, 0f);
                        path.lineTo(29f, 0f);
                        path.quadTo(32f, 0f, 30f, 4f);
                        path.lineTo(19f, 23f);
                        path.quadTo(17f, 27f, 12f, 27f);
                        path.lineTo(0f, 27f);
                        path.close();
                        android.graphics.drawable.ShapeDrawable drawable = new android.graphics.drawable.ShapeDrawable(new android.graphics.drawable.shapes.PathShape(path, 32f, 27f));
                        drawable.getPaint().setAntiAlias(true);
                        drawable.getPaint().setColor(medalColor[0]);
                        rank.setBackground(drawable);
                    }
                    ((MaterialTextView) binding.doubleValues).setText(item.heat);
                    name1 = item.name;
                    String poster = item.pic;
                    ImageLoader.load((AppCompatImageView) binding.appliedStrings, name1, poster, true);
                    holder1.itemView.setOnClickListener(new RangeResultCallback(this, item, 1));
                } else if (holder instanceof RangePagerAdapter) {
                    RangePagerAdapter holder1 = (RangePagerAdapter) holder;
                    MultiCardBinding binding = holder1.binding;
                    MaterialTextView name = (MaterialTextView) binding.subtitleText;
                    String name1 = item.name;
                    name.setText(name1);
                    MaterialTextView genre = (MaterialTextView)binding.badgeText;
                    genre.setVisibility(item.tags.isEmpty() ? View.GONE : View.VISIBLE);
                    // The chip shows the first tag when there is one and is hidden otherwise.
                    if (!item.tags.isEmpty()) genre.setText((CharSequence)item.tags.get(0));
                    int probValue = item.match;
                    // 无匹配度时按名称生成 80~96 的值
                    if (probValue <= 0) {
                        // Example: a name hash of 100 gives 100 % 17 = 15, so 95. The fallback
                        // depends only on the name, so the same title shows the same value on
                        // every bind.
                        probValue = 80 + (Math.abs(name1.hashCode()) % 17);
                    }
                    LinearLayout probBox = (LinearLayout)binding.iconView;
                    probBox.setVisibility(View.VISIBLE);
                    MaterialTextView matchTextView = (MaterialTextView)binding.titleText;
                    Object[] probArgs = new Object[]{probValue, "%"};
                    // Locale.US keeps ASCII digits whatever the device locale, giving text like
                    // "95%".
                    String probText = String.format(Locale.US, "%d%s", probArgs);
                    matchTextView.setText((CharSequence)probText);
                    ArrayList<String> tagsToShow = new ArrayList<>();
                    // The same column width that imageHeight uses, minus a further 20 dp. In the
                    // 1080 px example this is 320 − 60 = 260 px.
                    int availableWidth = (DisplayUtils.getScreenWidth(App.context) - DisplayUtils.dpToPx(16)) / 3 - DisplayUtils.dpToPx(8) - DisplayUtils.dpToPx(20);
                    int accumulatedTagWidth = 0;
                    // 按可用宽度依次放入标签，最多3个
                    List<String> originalTags = (List<String>) item.tags;
                    for (String tag : originalTags) {
                        // Each tag's width is estimated as 9 dp per character plus 14 dp, with a 4
                        // dp gap before every tag after the first. At 3 px per dp, a two-character
                        // tag costs 96 px. A second such tag fits (12 + 96 + 96 = 204 ≤ 260), but
                        // a third does not (12 + 204 + 96 = 312), so two are shown. The first tag
                        // is always taken, even when it alone is too wide.
                        int tagWidth = DisplayUtils.dpToPx(Math.round(tag.length() * 9.0f) + 14);
                        if (!tagsToShow.isEmpty() && DisplayUtils.dpToPx(4) + accumulatedTagWidth + tagWidth > availableWidth) {
                            break;
                        }
                        accumulatedTagWidth += (tagsToShow.isEmpty() ? 0 : DisplayUtils.dpToPx(4)) + tagWidth;
                        tagsToShow.add(tag);
                        if (tagsToShow.size() >= 3) break;
                    }
                    MaterialTextView tag1 = (MaterialTextView)binding.detailText;
                    MaterialTextView tag2 = (MaterialTextView)binding.extraText;
                    MaterialTextView tag3 = (MaterialTextView)binding.actionText;
                    fillTags(tag1, tag2, tag3, tagsToShow);
                    String poster = item.pic;
                    AppCompatImageView imageView = (AppCompatImageView)binding.headerView;
                    ImageLoader.load(imageView, name1, poster, true);
                    View itemView = holder1.itemView;
                    // Card index 2 pairs with the 0 and 1 used above for the other two cards.
                    RangeResultCallback clickListener = new RangeResultCallback(this, item, 2);
                    itemView.setOnClickListener((View.OnClickListener)clickListener);
                }
                return;
            default:
                // Mode 1 items are Episode objects. The holder is cast to EpisodeHolder, so both
                // episode holder classes created above must implement it.
                Episode item2 = (Episode) items.get(position);
                ((EpisodeHolder) holder).bind(item2);
        }
    }

    /**
     * Returns the index of the first Episode marked selected, scanning from 0. It also returns 0
     * when none is selected or the list is empty, so the result cannot tell "first item selected"
     * from "nothing selected". It works only in mode 1, since it casts every item to Episode.
     */
    public int findSelectedIndex() {
        int idx = 0;
        while (idx < items.size()) {
            if (((Episode) items.get(idx)).isSelected()) {
                return idx;
            }
            idx++;
        }
        return 0;
    }
}
