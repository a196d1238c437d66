/*
 * Routes both a pull-to-refresh and a fragment result to the same reload. lastLoadTime is reset to
 * 0, then the feed loads at once; while a load is running, refreshPending is set instead of
 * starting a second load.
 */
package app.settings;

import android.os.Bundle;

import app.fragment.FragmentResultListener;
import app.refresh.RefreshListener;

public final class PlaybackCallback implements RefreshListener, FragmentResultListener {
  public final SocialFragment owner;

  public PlaybackCallback(SocialFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onFragmentResult(String requestKey, Bundle bundle) {
    SocialFragment fragment = this.owner;
    fragment.lastLoadTime = 0L;
    if (fragment.loading) {
      fragment.refreshPending = true;
    } else {
      fragment.loadFeed();
    }
  }

  @Override
  public void onRefresh() {
    SocialFragment fragment = this.owner;
    fragment.lastLoadTime = 0L;
    if (fragment.loading) {
      fragment.refreshPending = true;
    } else {
      fragment.loadFeed();
    }
  }
}
