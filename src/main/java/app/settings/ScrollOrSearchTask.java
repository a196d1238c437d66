/*
 * Runs one of two follow-up actions for CollectFragment. Kind 0 asks the view model to load the
 * fragment's keyword argument over its filtered sites; setupViews passes this kind as the callback
 * of its first submitList. Any other kind calls h0 with 0 on the results grid.
 */
package app.settings;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.solreza.app.bean.Site;

import java.util.List;

import app.collect.CollectViewModel;

public final class ScrollOrSearchTask implements Runnable {
  public final int kind;

  public final CollectFragment fragment;

  public ScrollOrSearchTask(CollectFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        CollectFragment fragment = this.fragment;
        CollectViewModel viewModel = fragment.viewModel;
        List<Site> sites = fragment.sites;
        Bundle args = fragment.arguments;
        String keyword = args.getString("keyword");
        viewModel.load(keyword, sites, false);
        break;
      default:
        CollectFragment fragment2 = this.fragment;
        Object store = fragment2.binding.store;
        RecyclerView recycler = (RecyclerView) store;
        recycler.h0(0);
        break;
    }
  }
}
