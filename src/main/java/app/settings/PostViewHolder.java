/*
 * Builds, entirely in code, the card that shows one post in the social feed, and keeps references
 * to the views that display its data. The constructor wraps a card from
 * SocialFragment.createCardLayout inside the root view and fills it with three rows. The header
 * row has the avatar, name, hidden badge, time and a more icon; the body row has the title and
 * summary beside a square cover; the footer row has a comment icon and a count. Every size goes
 * through fragment.dp, so the layout scales with screen density. Two SearchItemClickListener
 * instances, codes 0 and 1, take clicks on the whole card and on the cover.
 */
package app.settings;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.k_2;
import com.google.gson.JsonObject;
import com.solreza.app.R;

import recycler.BaseViewHolder;
import app.theme.ThemeColors;
import app.graphics.ColorBits;

public final class PostViewHolder extends BaseViewHolder {
    public final TextView badgeView;
    public final LinearLayout coverContainer;
    public final ImageView coverView;
    public final ImageView avatarView;
    public final TextView nameView;
    public final TextView titleView;
    public final TextView summaryView;
    public final TextView timeView;
    public final TextView commentCountView;
    public final SocialFragment fragment;
    /**
     * Not assigned in the constructor, so it starts null.
     */
    public JsonObject postJson;

    public PostViewHolder(SocialFragment fragment, LinearLayout view) {
        super(view);
        this.fragment = fragment;
        LinearLayout linearLayout = fragment.createCardLayout();
        view.addView(linearLayout);
        LinearLayout linearLayout2 = new LinearLayout(fragment.c0());
        // 16 is Gravity.CENTER_VERTICAL, which lines up the avatar, the text column and the icon
        // on one axis.
        linearLayout2.setGravity(16);
        ImageView imageView = new ImageView(fragment.c0());
        avatarView = imageView;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-7698);
        // Shape 1 is GradientDrawable.OVAL; with clipToOutline turned on two lines below, the
        // avatar image is cut to this circle.
        gradientDrawable.setShape(1);
        avatarView.setBackground(gradientDrawable);
        avatarView.setClipToOutline(true);
        linearLayout2.addView(avatarView, new LinearLayout.LayoutParams(fragment.dp(34), fragment.dp(34)));
        LinearLayout linearLayout3 = new LinearLayout(fragment.c0());
        linearLayout3.setOrientation(1);
        linearLayout3.setPadding(fragment.dp(9), 0, fragment.dp(6), 0);
        LinearLayout linearLayout4 = new LinearLayout(fragment.c0());
        linearLayout4.setGravity(16);
        TextView textViewCreateTitleView = fragment.createTitleView("", 14.5f);
        nameView = textViewCreateTitleView;
        // createTitleView adds 4dp of top and bottom padding; zeroing it keeps the name level with
        // the badge beside it.
        textViewCreateTitleView.setPadding(0, 0, 0, 0);
        linearLayout4.addView(nameView);
        TextView textView = new TextView(fragment.c0());
        badgeView = textView;
        textView.setText("");
        badgeView.setTextSize(10.0f);
        // Style 1 is Typeface.BOLD, and gravity 17 on the next line is Gravity.CENTER.
        badgeView.setTypeface(null, 1);
        badgeView.setGravity(17);
        badgeView.setTextColor(0);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(ColorBits.withAlpha(0, 28));
        gradientDrawable2.setCornerRadius(fragment.dp(9));
        badgeView.setBackground(gradientDrawable2);
        badgeView.setPadding(fragment.dp(7), fragment.dp(2), fragment.dp(7), fragment.dp(2));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(fragment.dp(6), 0, 0, 0);
        badgeView.setLayoutParams(layoutParams);
        // 8 is View.GONE, so the badge starts hidden and takes no room in the name row.
        badgeView.setVisibility(8);
        linearLayout4.addView(badgeView);
        linearLayout3.addView(linearLayout4);
        TextView textViewCreateBodyView = fragment.createBodyView("", 11.5f);
        timeView = textViewCreateBodyView;
        textViewCreateBodyView.setPadding(0, fragment.dp(1), 0, 0);
        linearLayout3.addView(timeView);
        // Zero width with weight 1 lets the name and time column take all the leftover width,
        // which pushes the more icon to the right edge.
        linearLayout2.addView(linearLayout3, new LinearLayout.LayoutParams(0, -2, 1.0f));
        ImageView imageView2 = new ImageView(fragment.c0());
        imageView2.setImageResource(R.drawable.ic_action_more);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip this decorative icon.
        imageView2.setImportantForAccessibility(2);
        imageView2.setImageTintList(ColorStateList.valueOf(ThemeColors.getColor(imageView2.getContext(), k_2.R(imageView2, R.attr.colorOnSurfaceVariant))));
        linearLayout2.addView(imageView2, new LinearLayout.LayoutParams(fragment.dp(18), fragment.dp(18)));
        linearLayout.addView(linearLayout2);
        LinearLayout linearLayout5 = new LinearLayout(fragment.c0());
        linearLayout5.setPadding(0, fragment.dp(7), 0, 0);
        LinearLayout linearLayout6 = new LinearLayout(fragment.c0());
        linearLayout6.setOrientation(1);
        TextView textViewCreateTitleView2 = fragment.createTitleView("", 16.5f);
        titleView = textViewCreateTitleView2;
        textViewCreateTitleView2.setLineSpacing(0.0f, 1.1f);
        linearLayout6.addView(titleView);
        TextView textViewCreateBodyView2 = fragment.createBodyView("", 13.5f);
        summaryView = textViewCreateBodyView2;
        textViewCreateBodyView2.setLineSpacing(0.0f, 1.15f);
        linearLayout6.addView(summaryView);
        // Same weighting: the text column fills the row, and the 86dp cover, with 10dp of padding
        // before it, sits at the right.
        linearLayout5.addView(linearLayout6, new LinearLayout.LayoutParams(0, -2, 1.0f));
        LinearLayout linearLayout7 = new LinearLayout(fragment.c0());
        // Kept as its own field apart from coverView because the container, not the image, carries
        // the cover click listener.
        coverContainer = linearLayout7;
        linearLayout7.setPadding(fragment.dp(10), 0, 0, 0);
        ImageView imageView3 = new ImageView(fragment.c0());
        coverView = imageView3;
        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setBackgroundResource(R.drawable.shape_post_cover);
        // Clips the cover image to the outline of its shape_post_cover background.
        coverView.setClipToOutline(true);
        coverContainer.addView(coverView, new LinearLayout.LayoutParams(fragment.dp(86), fragment.dp(86)));
        linearLayout5.addView(coverContainer);
        linearLayout.addView(linearLayout5);
        LinearLayout linearLayout8 = new LinearLayout(fragment.c0());
        linearLayout8.setGravity(16);
        linearLayout8.setPadding(0, fragment.dp(9), 0, 0);
        ImageView imageView4 = new ImageView(fragment.c0());
        imageView4.setImageResource(R.drawable.ic_ui_comment);
        imageView4.setImportantForAccessibility(2);
        imageView4.setImageTintList(ColorStateList.valueOf(ThemeColors.getColor(imageView4.getContext(), k_2.R(imageView4, R.attr.colorOnSurfaceVariant))));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(fragment.dp(15), fragment.dp(15));
        layoutParams2.setMargins(0, 0, fragment.dp(5), 0);
        linearLayout8.addView(imageView4, layoutParams2);
        TextView textViewCreateBodyView3 = fragment.createBodyView("", 12.0f);
        // Padding is cleared so the count lines up with the 15dp comment icon.
        textViewCreateBodyView3.setPadding(0, 0, 0, 0);
        linearLayout8.addView(textViewCreateBodyView3);
        commentCountView = textViewCreateBodyView3;
        linearLayout.addView(linearLayout8);
        // The cover container sits inside this card, but its own listener takes the taps that land
        // on it. So code 1 fires for the cover and code 0 fires for the rest of the card.
        linearLayout.setOnClickListener(new SearchItemClickListener(this, 0));
        coverContainer.setOnClickListener(new SearchItemClickListener(this, 1));
    }
}
