/*
 * Handles clicks on a post row: action 0 opens the post's detail screen, and any other action
 * starts a direct search for the post's anime. Both paths do nothing while the holder has no post
 * JSON bound.
 */
package app.settings;

import android.view.View;

import com.google.gson.JsonObject;
import com.solreza.app.ui.activity.PostDetailActivity;
import com.solreza.app.ui.activity.SearchActivity;

public final class SearchItemClickListener implements View.OnClickListener {
    public final int action;
    public final PostViewHolder owner;

    public SearchItemClickListener(PostViewHolder owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PostViewHolder postViewHolder = this.owner;
                if (postViewHolder.postJson != null) {
                    PostDetailActivity.launch(postViewHolder.fragment.requireActivity(), postViewHolder.postJson, 0);
                    break;
                }
                break;
            default:
                PostViewHolder viewHolder = this.owner;
                JsonObject jsonObject = viewHolder.postJson;
                if (jsonObject != null) {
                    // anime_query is preferred; when it comes back empty, the anime field is used
                    // instead, so the search gets whichever field is filled.
                    String query = SocialFragment.optString(jsonObject, "anime_query");
                    if (query.isEmpty()) {
                        query = SocialFragment.optString(viewHolder.postJson, "anime");
                    }
                    SearchActivity.startDirectSearch(viewHolder.fragment.requireActivity(), query);
                    break;
                }
                break;
        }
    }
}
