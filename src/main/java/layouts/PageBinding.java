/*
 * Holds the views of one bound layout as final fields, all set by the constructor, with root
 * handed out by getRoot. As a ViewBinding, it lets a screen reach each view by field instead of
 * looking it up by id. viewType records which layout was bound.
 */
package layouts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * The profile center screen: avatar and its editor, content list, filters, logout, nickname,
 * quiz card, role, summary and toolbar.
 */
public final class PageBinding implements androidx.viewbinding.ViewBinding {

    /** Which layout was bound; the same binding class serves several. */
    public final int viewType;

    /**
     * The top view of the bound layout; getRoot returns it.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final FrameLayout avatarEditor;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final MaterialButtonToggleGroup filters;

    @NonNull
    public final MaterialButton logout;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final TextView quizActionText;

    @NonNull
    public final LinearLayout quizCard;

    @NonNull
    public final TextView quizDescText;

    @NonNull
    public final TextView roleText;

    @NonNull
    public final TextView summary;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Stores each argument in the field of the same name, viewType included; no view is looked up
     * or created here.
     */
    public PageBinding(@NonNull LinearLayout root, @NonNull ShapeableImageView avatarImage, @NonNull FrameLayout avatarEditor, @NonNull LinearLayout content, @NonNull MaterialButtonToggleGroup filters, @NonNull MaterialButton logout, @NonNull TextView nicknameText, @NonNull TextView quizActionText, @NonNull LinearLayout quizCard, @NonNull TextView quizDescText, @NonNull TextView roleText, @NonNull TextView summary, @NonNull MaterialToolbar toolbar, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.avatarImage = avatarImage;
        this.avatarEditor = avatarEditor;
        this.content = content;
        this.filters = filters;
        this.logout = logout;
        this.nicknameText = nicknameText;
        this.quizActionText = quizActionText;
        this.quizCard = quizCard;
        this.quizDescText = quizDescText;
        this.roleText = roleText;
        this.summary = summary;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same LinearLayout passed in as root, typed as View for the ViewBinding
        // interface.
        return root;
    }
}
