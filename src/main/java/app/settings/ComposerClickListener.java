/*
 * Handles two buttons of SocialFragment. Kind 0 sends a signed-out user to login, and otherwise
 * opens PostComposerDialog on the parent fragment manager with five empty strings. Any other kind
 * starts SearchActivity with an empty query.
 */
package app.settings;

import android.view.View;

import com.solreza.app.ui.activity.LoginActivity;
import com.solreza.app.ui.activity.SearchActivity;

import app.dialog.PostComposerDialog;
import fragments.FragmentManagerImpl;
import app.video.ApiHelper;

public final class ComposerClickListener implements View.OnClickListener {
  public final int kind;

  public final SocialFragment owner;

  public ComposerClickListener(SocialFragment owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    switch (kind) {
      case 0:
        boolean loggedIn = ApiHelper.isLoggedIn();
        SocialFragment fragment = this.owner;
        if (!loggedIn) {
          LoginActivity.start(fragment.getHostActivity());
        } else {
          FragmentManagerImpl fm = fragment.getParentFragmentManager();
          String empty = "";
          // The dialog is always shown under the fixed tag "PostComposerDialog".
          PostComposerDialog.newInstance(empty, empty, empty, empty, empty)
              .show(fm, "PostComposerDialog");
        }
        break;
      default:
        SocialFragment fragment2 = this.owner;
        SearchActivity.startSearch(fragment2.getHostActivity(), "");
        break;
    }
  }
}
