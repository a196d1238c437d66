/*
 * Sets the visibility of a post's menu item from a PostDetailActivity request. Kind 0 is the
 * success handler for the JSON response and any other kind is the error handler. Both do nothing
 * once the activity is no longer alive.
 */
package app.callback3;

import android.view.MenuItem;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solreza.app.ui.activity.PostDetailActivity;

import java.util.function.Consumer;

public final class MenuVisibilityConsumer implements Consumer {
    public final int kind;
    public final PostDetailActivity activity;
    public final MenuItem item;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                JsonElement jsonElement = (JsonElement) obj;
                if (this.activity.isAlive()) {
                    JsonObject asJsonObject = jsonElement.getAsJsonObject().getAsJsonObject("user");
                    // The item is visible when the response user's id equals the user_id intent
                    // extra (default 0), or when the role is exactly admin. For example, extra 12
                    // with id 12 shows it, while extra 12, id 7 and role member hides it.
                    this.item.setVisible(this.activity.getIntent().getIntExtra("user_id", 0) == PostDetailActivity.optInt(asJsonObject, "id") || "admin".equals(PostDetailActivity.optString(asJsonObject, "role")));
                    return;
                }
                return;
            default:
                String str = (String) obj;
                if (this.activity.isAlive()) {
                    // On failure the item is hidden and the error text is not used.
                    this.item.setVisible(false);
                    return;
                }
                return;
        }
    }

    public MenuVisibilityConsumer(PostDetailActivity postDetailActivity, MenuItem menuItem, int i) {
        this.kind = i;
        this.activity = postDetailActivity;
        this.item = menuItem;
    }
}
