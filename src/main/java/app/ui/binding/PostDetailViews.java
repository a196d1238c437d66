/*
 * Gathers the already-found views of the post detail screen into final fields. The screen code
 * fills the post, the linked anime card, the comment list and the reply bar through this one
 * object. Nothing is looked up or inflated here, and getRoot returns the LinearLayout that is the
 * content view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** The views of the post detail screen (activity_post_detail): the post, its linked anime, the comments and the reply bar. */
public final class PostDetailViews implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final MaterialCardView animeCard;
    public final TextView animeIntro;
    public final TextView animeMeta;
    public final TextView animeName;
    public final ImageView animePoster;
    public final TextView author;
    public final TextView body;
    public final TextView cancelReply;
    public final TextView category;
    public final TextView commentCount;
    public final LinearLayout comments;
    public final EditText input;
    public final LinearLayout replyBar;
    public final TextView replyText;
    public final NestedScrollView scroll;
    public final MaterialButton send;
    public final TextView title;
    public final MaterialToolbar toolbar;

    /**
     * After root, the parameters follow the alphabetical order of their field names. Ten of them
     * are TextViews, so a swap compiles and only shows as the wrong text in the wrong place;
     * callers must keep this order.
     */
    public PostDetailViews(LinearLayout root,
            MaterialCardView animeCard,
            TextView animeIntro,
            TextView animeMeta,
            TextView animeName,
            ImageView animePoster,
            TextView author,
            TextView body,
            TextView cancelReply,
            TextView category,
            TextView commentCount,
            LinearLayout comments,
            EditText input,
            LinearLayout replyBar,
            TextView replyText,
            NestedScrollView scroll,
            MaterialButton send,
            TextView title,
            MaterialToolbar toolbar) {
        this.root = root;
        this.animeCard = animeCard;
        this.animeIntro = animeIntro;
        this.animeMeta = animeMeta;
        this.animeName = animeName;
        this.animePoster = animePoster;
        this.author = author;
        this.body = body;
        this.cancelReply = cancelReply;
        this.category = category;
        this.commentCount = commentCount;
        this.comments = comments;
        this.input = input;
        this.replyBar = replyBar;
        this.replyText = replyText;
        this.scroll = scroll;
        this.send = send;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
