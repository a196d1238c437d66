/*
 * Reacts to the collect view model's two result streams. Kind 0 receives one site's results: it
 * adds a new entry for them to the site list and appends them to the first entry's list. It also
 * appends them to the grid when the first entry is selected. Any other kind receives a paged
 * result: it always reports the result to the paging listener. It then appends to the selected
 * entry and the grid only when the result's site matches that entry's site.
 */
package app.settings;

import com.solreza.app.bean.Collect;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.Site;
import com.solreza.app.bean.Vod;

import java.util.ArrayList;
import java.util.List;

import app.media.session.ScrollLoader;
import app.ui.adapter.BaseItemAdapter;

public final class CollectResultObserver implements androidx.lifecycle.f0 {
  public final int kind;

  public final CollectFragment fragment;

  public CollectResultObserver(CollectFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public void v(Object obj) {
    int kind = this.kind;
    Result result = (Result) obj;
    switch (kind) {
      case 0:
        // Null or empty results change nothing.
        if (result != null && !result.getList().isEmpty()) {
          CollectFragment fragment = this.fragment;
          BaseItemAdapter collectAdapter = fragment.collectAdapter;
          int selectedIdx = 0;
          for (int i = 0; i < collectAdapter.getItemCount(); i++) {
            if (((Collect) collectAdapter.getItem(i)).isSelected()) {
              selectedIdx = i;
              break;
            }
          }
          // Index 0 also stands for no selection, so the grid grows unless some other entry is
          // selected.
          if (selectedIdx == 0) {
            BaseItemAdapter vodAdapter = fragment.vodAdapter;
            List<Vod> vods = result.getList();
            List<Vod> current = vodAdapter.differ.currentList;
            ArrayList<Vod> newList = new ArrayList<>(current);
            newList.addAll(vods);
            vodAdapter.submitList(newList, null);
          }
          CollectFragment fragment2 = this.fragment;
          BaseItemAdapter adapter = fragment2.collectAdapter;
          // The adapter's current list is copied rather than changed, and the copy with the new
          // entry is submitted.
          Collect collect = Collect.create(result.getList());
          List<Collect> current2 = adapter.differ.currentList;
          ArrayList<Collect> collects = new ArrayList<>(current2);
          collects.add(collect);
          adapter.submitList(collects, null);
          CollectFragment fragment3 = this.fragment;
          BaseItemAdapter adapter2 = fragment3.collectAdapter;
          List<Vod> vods2 = result.getList();
          // getItem(0) reads the adapter's current items, so an empty adapter is left alone.
          if (adapter2.getItemCount() == 0) {
            return;
          }
          Collect collect2 = (Collect) adapter2.getItem(0);
          collect2.getList().addAll(vods2);
        }
        break;
      default:
        if (result != null) {
          CollectFragment fragment4 = this.fragment;
          ScrollLoader pager = fragment4.pagingListener;
          // The paging listener sees every non-null result, matched or not, before any list
          // changes.
          pager.onResultLoaded(result);
          boolean matched = false;
          if (!result.getList().isEmpty()) {
            int selectedIdx2 = 0;
            BaseItemAdapter adapter3 = fragment4.collectAdapter;
            List<Collect> items = adapter3.differ.currentList;
            for (int i = 0; i < adapter3.getItemCount(); i++) {
              if (((Collect) adapter3.getItem(i)).isSelected()) {
                selectedIdx2 = i;
                break;
              }
            }
            Collect selected = items.get(selectedIdx2);
            Site selectedSite = selected.getSite();
            Site resultSite = result.getVod().getSite();
            // Results from a site other than the selected entry's are dropped. The selection is
            // looked up twice, once for the match and once for the append.
            matched = selectedSite.equals(resultSite);
          }
          if (matched) {
            int selectedIdx2 = 0;
            BaseItemAdapter adapter4 = fragment4.collectAdapter;
            List<Collect> items = adapter4.differ.currentList;
            for (int j = 0; j < adapter4.getItemCount(); j++) {
              if (((Collect) adapter4.getItem(j)).isSelected()) {
                selectedIdx2 = j;
                break;
              }
            }
            Collect selected = items.get(selectedIdx2);
            selected.getList().addAll(result.getList());
          }
          if (matched) {
            BaseItemAdapter adapter5 = fragment4.vodAdapter;
            List<Vod> vods3 = result.getList();
            List<Vod> current3 = adapter5.differ.currentList;
            ArrayList<Vod> merged = new ArrayList<>(current3);
            merged.addAll(vods3);
            adapter5.submitList(merged, null);
          }
        }
        break;
    }
  }
}
