/*
 * Handles toolbar menu clicks on a post screen; only the delete item is acted on, and it sends a
 * DELETE request for the post to the community API. The target must be a PostDetailActivity
 * whatever kind holds, since onMenuItemClick casts to it.
 */
package dispatch;

import android.view.MenuItem;
import android.widget.Toolbar;

import com.solreza.app.R;
import com.solreza.app.ui.activity.PostDetailActivity;

import app.callback3.CommentsConsumer;
import app.video.CommunityApi;
import app.video.PlayerActionConsumer;

/**
 * A toolbar's menu clicks (kind 19: a post's screen, whose delete item deletes the post on the
 * community server and closes the screen once the server took it).
 */
public final class MenuClickListener implements Toolbar.OnMenuItemClickListener {

    public final Object target;
    public final int kind;

    public MenuClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false means the click was not consumed, so other items go to other handlers.
        if (item.getItemId() != R.id.deletePost) return false;
        PostDetailActivity activity = (PostDetailActivity) target;
        // For postId 42 the request is DELETE "/api/posts/42" with no body, and the two consumers
        // are handed to the request as its callbacks.
        CommunityApi.request("DELETE", "/api/posts/" + activity.postId, null,
                new CommentsConsumer(activity, 0), new PlayerActionConsumer(0));
        // Marks the click handled at once, before the request has finished.
        return true;
    }
}
