/*
 * A bottom sheet for writing a community post that may be linked to an anime. newInstance packs
 * five anime fields into the arguments. onViewCreated copies them into fields, using an empty
 * string for each missing one, fills in the title, and wires the controls to
 * PostComposerClickListener instances whose action number decides what each does. The category and
 * anime fields are read by the click listener when publishing and shown by updateAnimeCard and
 * refreshCategoryTabs.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import app.callback3.SheetShowListener;
import app.discovery.ImageLoader;
import app.mpv.tracks.MpvTrackListProvider;
import app.graphics.ColorBits;
import result.ResultContract;
import app.fragment.ActivityLauncher;
import logging.Logger;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.theme.ThemeColors;

public class PostComposerDialog extends BottomSheetDialogFragment
{
    /**
     * Holds the views found in onCreateView; it is null before that and after onDestroyView, which
     * is why the render methods check it first.
     */
    public MpvTrackListProvider binding;
    public String animeName = "";
    public String animePic = "";
    public String animeSite = "";
    public String animeId = "";
    public String animeQuery = "";
    public String animeIntro = "";
    /**
     * Default category; onViewCreated picks it again when arguments are present, and the tab
     * clicks overwrite it.
     */
    public String category = "闲聊";
    public final ActivityLauncher pickerLauncher;
    public PostComposerDialog() {
        // Activity-result launchers must be registered before the fragment is created, which is
        // why this runs in the constructor rather than in onViewCreated.
        this.pickerLauncher = (ActivityLauncher)this.registerForActivityResult(new ResultContract(4), new CallbackDispatcher(this, 3));
    }
    /** Whether the dialog is still added to its host and not being removed, so it may show results. */
    public final boolean isReady() {
        return isAdded() && !isRemoving();
    }

    /**
     * The arguments are positional: name, picture, site, id and intro, in that order. Any of them
     * may be null and is read back as an empty string.
     */
    public static PostComposerDialog newInstance(String string, String string2, String string3, String string4, String string5) {
        PostComposerDialog postComposerDialog = new PostComposerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("anime_name", string);
        bundle.putString("anime_pic", string2);
        bundle.putString("anime_site", string3);
        bundle.putString("anime_id", string4);
        bundle.putString("anime_intro", string5);
        postComposerDialog.setArguments(bundle);
        return postComposerDialog;
    }
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(com.solreza.app.R.layout.dialog_post_composer, viewGroup, false);
        // n always holds the id being looked up, so when a lookup comes back null the error below
        // names that view.
        int n = com.solreza.app.R.id.animeAction;
        View view2 = com.bumptech.glide.f_2.i(view, com.solreza.app.R.id.animeAction);
        if (view2 != null) {
            n = com.solreza.app.R.id.animeCard;
            View view3 = com.bumptech.glide.f_2.i(view, com.solreza.app.R.id.animeCard);
            if (view3 != null) {
                n = com.solreza.app.R.id.animeMeta;
                View view4 = com.bumptech.glide.f_2.i(view, com.solreza.app.R.id.animeMeta);
                if (view4 != null) {
                    n = com.solreza.app.R.id.animeName;
                    View view5 = com.bumptech.glide.f_2.i(view, com.solreza.app.R.id.animeName);
                    if (view5 != null) {
                        n = com.solreza.app.R.id.animePoster;
                        View view6 = com.bumptech.glide.f_2.i(view, com.solreza.app.R.id.animePoster);
                        if (view6 != null) {
                            n = com.solreza.app.R.id.categoryAnime;
                            View view7 = com.bumptech.glide.f_2.i(view, com.solreza.app.R.id.categoryAnime);
                            if (view7 != null) {
                                n = com.solreza.app.R.id.categoryChat;
                                View view8 = com.bumptech.glide.f_2.i(view, com.solreza.app.R.id.categoryChat);
                                if (view8 != null) {
                                    n = com.solreza.app.R.id.categoryFeedback;
                                    View view9 = com.bumptech.glide.f_2.i(view, com.solreza.app.R.id.categoryFeedback);
                                    if (view9 != null) {
                                        n = com.solreza.app.R.id.close;
                                        View view10 = com.bumptech.glide.f_2.i(view, com.solreza.app.R.id.close);
                                        if (view10 != null) {
                                            n = com.solreza.app.R.id.content;
                                            View view11 = com.bumptech.glide.f_2.i(view, com.solreza.app.R.id.content);
                                            if (view11 != null) {
                                                n = com.solreza.app.R.id.postTitle;
                                                View view12 = com.bumptech.glide.f_2.i(view, com.solreza.app.R.id.postTitle);
                                                if (view12 != null) {
                                                    n = com.solreza.app.R.id.publish;
                                                    View view13 = com.bumptech.glide.f_2.i(view, com.solreza.app.R.id.publish);
                                                    if (view13 != null) {
                                                        // Reached only when all twelve child views were
                                                        // found.
                                                        this.binding = new MpvTrackListProvider((NestedScrollView)view, view2, view3, view4, view5, view6, view7, view8, view9, view10, view11, view12, view13, 3);
                                                        return view;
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
        // When a view is missing, the error is logged and null is returned as the view, so binding
        // stays unset.
        Logger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
        return null;
    }
    @Override
    public final void onDestroyView() {
        MpvTrackListProvider mpvTrackListProvider = this.binding;
        if (mpvTrackListProvider != null) {
            // The poster image view is handed to ImageLoader.clear before the binding is dropped.
            ImageLoader.clear((AppCompatImageView)mpvTrackListProvider.sixth);
        }
        this.binding = null;
        super.onDestroyView();
    }
    @Override
    public final void onViewCreated(View createdView, Bundle savedInstanceState) {
        // Depends on onCreateView having set binding; the root view gets the rounded sheet
        // background.
        this.applyRoundedBackground((NestedScrollView)this.binding.root);
        Bundle bundle = this.arguments;
        if (bundle != null) {
            this.animeName = bundle.getString("anime_name");
            if (this.animeName == null) {
                this.animeName = "";
            }
            this.animePic = bundle.getString("anime_pic");
            if (this.animePic == null) {
                this.animePic = "";
            }
            this.animeSite = bundle.getString("anime_site");
            if (this.animeSite == null) {
                this.animeSite = "";
            }
            this.animeId = bundle.getString("anime_id");
            if (this.animeId == null) {
                this.animeId = "";
            }
            this.animeIntro = bundle.getString("anime_intro");
            if (this.animeIntro == null) {
                this.animeIntro = "";
            }
            // animeQuery starts out equal to the name. The category becomes the first literal when
            // the name is empty and the second literal otherwise.
            this.category = (this.animeQuery = this.animeName).isEmpty() ? "闲聊" : "动漫推荐";
        }
        // When a name is present, the title field is pre-filled with a share line built around it;
        // otherwise the field is left as it is.
        if (!this.animeName.isEmpty()) {
            ((EditText)this.binding.twelfth).setText("分享《" + this.animeName + "》");
        }
        // updateAnimeCard may also switch the category, so it runs before the tabs are styled.
        this.updateAnimeCard();
        ((TextView)this.binding.sheet).setOnClickListener(new PostComposerClickListener(this, 0));
        ((MaterialCardView)this.binding.third).setOnClickListener(new PostComposerClickListener(this, 1));
        ((TextView)this.binding.second).setOnClickListener(new PostComposerClickListener(this, 2));
        ((TextView)this.binding.layoutMetrics).setOnClickListener(new PostComposerClickListener(this, 3));
        ((TextView)this.binding.playbackContext).setOnClickListener(new PostComposerClickListener(this, 4));
        ((TextView)this.binding.ninth).setOnClickListener(new PostComposerClickListener(this, 5));
        // The listeners above get actions 0 to 5. The MaterialButton wired next gets 6, which
        // falls through to the publish branch.
        this.refreshCategoryTabs();
        ((MaterialButton)this.binding.thirteenth).setOnClickListener(new PostComposerClickListener(this, 6));
    }
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog)super.onCreateDialog(bundle);
        bottomSheetDialog.setOnShowListener(new SheetShowListener(this, bottomSheetDialog, 2));
        return bottomSheetDialog;
    }
    public final void applyRoundedBackground(View view) {
        // The surface colour is forced fully opaque by setting its alpha to 255.
        int n = ColorBits.withAlpha(ThemeColors.getThemeColor(view, com.solreza.app.R.attr.colorSurface), 255);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(n);
        float f = this.getResources().getDisplayMetrics().density * 24.0f;
        // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two top corners are rounded, by 24dp. At density 3 that is 72 pixels.
        gradientDrawable.setCornerRadii(new float[]{f, f, f, f, 0.0f, 0.0f, 0.0f, 0.0f});
        view.setBackground(gradientDrawable);
    }
    public final void updateAnimeCard() {
        // Does nothing while there is no view, and the category switch below is skipped as well in
        // that case.
        if (this.binding == null) {
            return;
        }
        // Each of the three labels chooses between two texts depending on whether a name is set.
        // The meta line also depends on whether the site is empty, and it puts a prefix before the
        // site when the site is not empty.
        boolean bl = this.animeName.isEmpty();
        ((TextView)this.binding.fifth).setText(bl ? "\u9009\u62e9\u8981\u5173\u8054\u7684\u52a8\u6f2b" : this.animeName);
        ((TextView)this.binding.fourth).setText(bl ? "\u641c\u7d22\u5e76\u9009\u62e9\u4f5c\u54c1\uff0c\u53d1\u5e03\u540e\u4f1a\u663e\u793a\u4f5c\u54c1\u5361\u7247" : (this.animeSite.isEmpty() ? "\u5df2\u5173\u8054\u4f5c\u54c1" : "\u6765\u6e90 \u00b7 " + this.animeSite));
        ((TextView)this.binding.second).setText(bl ? "\u9009\u62e9  \u203a" : "\u66f4\u6362  \u203a");
        // Linking an anime moves the post from the first category to the second, but leaves any
        // other chosen category alone.
        if (!bl && "\u95f2\u804a".equals(this.category)) {
            this.category = "\u52a8\u6f2b\u63a8\u8350";
        }
        this.refreshCategoryTabs();
        // Without a name or a picture, the poster is cleared and shows the placeholder drawable;
        // otherwise it is loaded by name and picture.
        if (bl || this.animePic.isEmpty()) {
            ImageLoader.clear((AppCompatImageView)this.binding.sixth);
            ((AppCompatImageView)this.binding.sixth).setImageResource(com.solreza.app.R.drawable.ic_my_movie);
            return;
        }
        ImageLoader.load((AppCompatImageView)this.binding.sixth, this.animeName, this.animePic, true);
    }
    public final void refreshCategoryTabs() {
        MpvTrackListProvider mpvTrackListProvider = this.binding;
        if (mpvTrackListProvider == null) {
            return;
        }
        // One tab is marked selected when category equals one of the three strings; any other
        // value leaves all three tabs unselected.
        this.styleTab((TextView)this.binding.layoutMetrics, "\u95f2\u804a".equals(this.category));
        this.styleTab((TextView)this.binding.playbackContext, "\u52a8\u6f2b\u63a8\u8350".equals(this.category));
        this.styleTab((TextView)this.binding.ninth, "\u53cd\u9988\u5efa\u8bae".equals(this.category));
    }
    public final void styleTab(TextView textView, boolean bl) {
        // Resolves, from the view's own context, the colours for the selected background, the
        // unselected background and the unselected text.
        int n = ThemeColors.resolveColor(textView.getContext(), com.bumptech.glide.k_2.R(textView, com.solreza.app.R.attr.colorPrimary));
        int n2 = ThemeColors.resolveColor(textView.getContext(), com.bumptech.glide.k_2.R(textView, com.solreza.app.R.attr.colorSurfaceVariant));
        int n3 = ThemeColors.resolveColor(textView.getContext(), com.bumptech.glide.k_2.R(textView, com.solreza.app.R.attr.colorOnSurface));
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Corners are 18dp, for example 54 pixels at density 3.
        gradientDrawable.setCornerRadius(this.getResources().getDisplayMetrics().density * 18.0f);
        int n4 = bl ? n : n2;
        gradientDrawable.setColor(n4);
        textView.setBackground(gradientDrawable);
        // -1 is opaque white (0xFFFFFFFF) and is used as the text colour on the selected,
        // primary-coloured tab. Unselected tabs use the on-surface colour on a surface-variant
        // background.
        int n5 = bl ? -1 : n3;
        textView.setTextColor(n5);
    }
}
