/*
 * Routes every click in the post composer by action number. Action 0 closes the dialog. Actions 1
 * and 2 open SearchActivity in select mode through the dialog's picker launcher. Actions 3 to 5
 * set one of three category strings and restyle the tabs. Any other action publishes: it reads the
 * content and title fields, refuses empty content, locks the publish button, and sends a JSON body
 * to /api/posts with CommunityPostCallback instances of kinds 1 and 0.
 */
package app.dialog;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonObject;
import com.solreza.app.App;
import com.solreza.app.ui.activity.SearchActivity;
import app.video.CommunityApi;

public final class PostComposerClickListener implements View.OnClickListener
{
    public final int action;
    public final PostComposerDialog owner;
    public PostComposerClickListener(PostComposerDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: { this.owner.dismiss(); return; }
            // The current anime name is passed as the search keyword and the select extra is set
            // to true; the result goes to the CallbackDispatcher registered with the launcher in
            // the dialog.
            case 1: { PostComposerDialog dialog = this.owner; dialog.pickerLauncher.launch(new Intent(App.context, SearchActivity.class).putExtra("keyword", dialog.animeName).putExtra("select", true)); return; }
            case 2: { PostComposerDialog dialog = this.owner; dialog.pickerLauncher.launch(new Intent(App.context, SearchActivity.class).putExtra("keyword", dialog.animeName).putExtra("select", true)); return; }
            case 3: { PostComposerDialog dialog = this.owner; dialog.category = "\u95f2\u804a"; dialog.refreshCategoryTabs(); return; }
            case 4: { PostComposerDialog dialog = this.owner; dialog.category = "\u52a8\u6f2b\u63a8\u8350"; dialog.refreshCategoryTabs(); return; }
            case 5: { PostComposerDialog dialog = this.owner; dialog.category = "\u53cd\u9988\u5efa\u8bae"; dialog.refreshCategoryTabs(); return; }
        }
        PostComposerDialog dialog = this.owner;
        Editable titleText = ((EditText)dialog.binding.eleventh).getText();
        // A null Editable counts as empty text, and whitespace is trimmed, so content made only of
        // spaces is rejected below.
        String string = titleText == null ? "" : ((EditText)dialog.binding.eleventh).getText().toString().trim();
        String string2 = ((EditText)dialog.binding.twelfth).getText() == null ? "" : ((EditText)dialog.binding.twelfth).getText().toString().trim();
        if (string.isEmpty()) {
            ((EditText)dialog.binding.eleventh).setError("\u5199\u70b9\u5185\u5bb9\u518d\u53d1\u5e03\u5427");
            ((EditText)dialog.binding.eleventh).requestFocus();
            return;
        }
        ((MaterialButton)dialog.binding.thirteenth).setEnabled(false);
        ((MaterialButton)dialog.binding.thirteenth).setText("\u6b63\u5728\u53d1\u5e03\u2026");
        // The title may be empty. anime_query falls back to the anime name when no separate query
        // is set.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("title", string2);
        jsonObject.addProperty("content", string);
        jsonObject.addProperty("category", dialog.category);
        jsonObject.addProperty("anime", dialog.animeName);
        jsonObject.addProperty("anime_query", dialog.animeQuery.isEmpty() ? dialog.animeName : dialog.animeQuery);
        jsonObject.addProperty("anime_pic", dialog.animePic);
        jsonObject.addProperty("anime_site", dialog.animeSite);
        jsonObject.addProperty("anime_id", dialog.animeId);
        jsonObject.addProperty("anime_intro", dialog.animeIntro);
        CommunityApi.post("/api/posts", jsonObject, new CommunityPostCallback(dialog, 1), new CommunityPostCallback(dialog, 0));
    }
}
