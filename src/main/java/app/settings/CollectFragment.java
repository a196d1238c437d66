/*
 * Shows one keyword's results across sites as a list of site entries beside a results grid.
 * setupViews builds both adapters, obtains the CollectViewModel and observes its site and result
 * streams through CollectResultObserver. It then submits the initial entry list, whose commit
 * callback starts loading every filtered site. A query-text submit requests a further page for the
 * selected site through the view model's task runner. onDestroyView increments a counter and
 * drains the view model's listener list.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.q0_2;
import androidx.lifecycle.z0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Collect;
import com.solreza.app.bean.Site;
import com.solreza.app.ui.custom.CustomRecyclerView;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import androidx.viewbinding.ViewBinding;
import app.callback3.DispatchHandler;
import app.callbacks.ActionClickListener;
import app.callbacks.ViewBundle;
import app.collect.CollectViewModel;
import app.collect.SiteRequest;
import app.collect.TaskKind;
import app.collect.ValueSetter;
import app.collections.ListBuilder;
import app.core.MultiHolder;
import app.discovery.DisplayUtils;
import app.dispatch.ApiEndpoints;
import app.filter.SiteFilter;
import androidx.lifecycle.LifecycleOwner;
import androidx.appcompat.app.AppCompatActivity;
import app.lifecycle.BaseFragment;
import logging.Logger;
import app.media.session.QueryTextListener;
import app.media.session.ScrollLoader;
import app.menu.MenuProvider;
import app.ui.adapter.BaseItemAdapter;
import app.ui.adapter.VodAdapter2;
import app.ui.binding.ComponentWrapper;
import app.video.PlayerActionConsumer;
import app.viewmodel.SavedStateOwner;

public class CollectFragment extends BaseFragment implements QueryTextListener, MenuProvider {
  /**
   * Holds the inflated views: owner is the site list, store is the results grid and surface is the
   * toolbar.
   */
  public ViewBundle binding;

  /**
   * Adapter of Collect entries; lookups of the selected entry fall back to index 0 when no entry
   * is selected.
   */
  public VodAdapter2 collectAdapter;

  public VodAdapter2 vodAdapter;

  public ScrollLoader pagingListener;

  public CollectViewModel viewModel;

  /**
   * The filtered site list, used both to size the site list and as the set of sites loaded on
   * start.
   */
  public List<Site> sites;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The view model's listener state pairs a callback list with an atomic counter. The counter is
    // incremented first, then each callback is passed to PlayerActionConsumer, and then the list
    // is emptied.
    ComponentWrapper state = viewModel.listeners;
    ((AtomicInteger) state.second).incrementAndGet();
    CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) state.first;
    callbacks.forEach(new PlayerActionConsumer(16));
    callbacks.clear();
    getHostActivity().removeMenuProvider(this);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    // Hiding drops the toolbar menu; showing again re-runs setupToolbar, which re-adds the
    // provider and restores the action bar and title.
    if (hidden) {
      getHostActivity().removeMenuProvider(this);
    } else {
      setupToolbar();
    }
  }

  @Override
  public boolean onMenuItemSelected(MenuItem menuItem) {
    // Home, the up arrow enabled in setupToolbar, acts as back; every item is reported as handled.
    if (menuItem.getItemId() == android.R.id.home) {
      getHostActivity().getOnBackPressedDispatcher().onBackPressed();
    }
    return true;
  }

  @Override
  public boolean onQueryTextSubmit(String keyword) {
    BaseItemAdapter adapter = collectAdapter;
    List<Collect> list = adapter.differ.currentList;
    // With no selected entry, the request falls back to index 0.
    int foundIdx = 0;
    for (int i = 0; i < adapter.getItemCount(); i++) {
      if (((Collect) adapter.getItem(i)).isSelected()) {
        foundIdx = i;
        break;
      }
    }

    Collect collect = list.get(foundIdx);
    // A selected entry whose site key is "all" is not requested, and returning false reports the
    // query as unhandled.
    if ("all".equals(collect.getSite().getKey())) {
      return false;
    }
    CollectViewModel viewModel = this.viewModel;
    Site site = collect.getSite();
    String tid = arguments.getString("keyword");

    e0_2 resultLiveData = viewModel.resultLiveData;
    SiteRequest request = new SiteRequest(site, tid, false, keyword);
    MultiHolder taskRunner = viewModel.taskRunner;
    TaskKind kind = TaskKind.RESULT;
    // Both outcomes go to resultLiveData through setters of kinds 2 and 3, where
    // CollectResultObserver kind 1 handles them.
    ValueSetter success = new ValueSetter(resultLiveData, 2);
    ValueSetter failure = new ValueSetter(resultLiveData, 3);
    taskRunner.submitTask(kind, 30000L, request, success, failure);
    // The submitted text also becomes the entry's page, so it must be a decimal integer; otherwise
    // parseInt throws NumberFormatException after the task has already been submitted.
    int page = Integer.parseInt(keyword);
    collect.setPage(page);
    return true;
  }

  @Override
  public void onCreateMenu(Menu menu, MenuInflater menuInflater) {

  }

  @Override
  public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
    // The view is inflated without a parent. The id variable keeps the last id tried, so the
    // failure path can name the missing view.
    View view = getLayoutInflater().inflate(R.layout.fragment_collect, null, false);
    int id;
    id = R.id.collect;
    CustomRecyclerView collect = (CustomRecyclerView) com.bumptech.glide.f_2.i(view, id);
    if (collect != null) {
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) com.bumptech.glide.f_2.i(view, id);
      if (recycler != null) {
        id = R.id.toolbar;
        MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.f_2.i(view, id);
        if (toolbar != null) {
          binding = new ViewBundle(22, (LinearLayoutCompat) view, collect, recycler, toolbar);
          return binding;
        }
      }
    }
    // Any missing child ends binding: its resource name is logged and null is returned.
    String resName = view.getResources().getResourceName(id);
    Logger.error("Missing required view with ID: ".concat(resName));
    return null;
  }

  @Override
  public void bindListeners() {
    MaterialToolbar toolbar = (MaterialToolbar) binding.surface;
    toolbar.setOnClickListener(new ActionClickListener(this, 20));
  }

  @Override
  public void setupToolbar() {
    // Returns early once the view is destroyed, because the method reads the binding's toolbar.
    if (isViewDestroyed()) return;
    AppCompatActivity activity = getHostActivity();
    activity.setSupportActionBar((MaterialToolbar) binding.surface);
    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    LifecycleOwner lifecycle = getViewLifecycleOwner();
    Lifecycle.State state = Lifecycle.State.DESTROYED;
    activity.addMenuProvider(this, lifecycle);
    String keyword = arguments.getString("keyword");
    activity.setTitle(keyword);
  }

  @Override
  public void setupViews() {
    pagingListener = new ScrollLoader(this);
    ((CustomRecyclerView) binding.owner).setItemAnimator(null);
    ((CustomRecyclerView) binding.owner).setHasFixedSize(true);
    ((CustomRecyclerView) binding.owner).setAdapter(collectAdapter = new VodAdapter2(this, 0));
    ((RecyclerView) binding.store).setHasFixedSize(true);
    ((RecyclerView) binding.store).i(pagingListener);
    ((RecyclerView) binding.store).setAdapter(vodAdapter = new VodAdapter2(this, 1));

    // Grid columns are 1 in portrait and 2 in landscape, with one more on a tablet; the same count
    // is recomputed below for the width.
    GridLayoutManager layoutManager = (GridLayoutManager) ((RecyclerView) binding.store).getLayoutManager();
    int cols;
    AppCompatActivity activity = getHostActivity();
    cols = DisplayUtils.isLandscape(activity) ? 2 : 1;
    if (DisplayUtils.isTablet())
      cols++;
    layoutManager.y1(cols);

    ViewModelStore viewModelStore = getViewModelStore();
    z0_2 viewModelProvider = q0_2.f(this);
    SavedStateOwner defaultArgs = q0_2.e(this);
    ViewBundle provider = new ViewBundle(viewModelStore, viewModelProvider, defaultArgs);
    KClass kClass = JvmClassMappingKt.getKotlinClass(CollectViewModel.class);
    String canonicalName = kClass.getQualifiedName();
    if (canonicalName == null) {
      Logger.fail("Local and anonymous classes can not be ViewModels");
      return;
    }
    // The key is built from the class's qualified name in the form of the default
    // ViewModelProvider key; a class without a qualified name is refused above.
    String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName);
    CollectViewModel viewModel = (CollectViewModel) provider.getOrCreateViewModel(kClass, key);

    viewModel.siteLiveData.h(null);
    viewModel.resultLiveData.h(null);
    viewModel.pendingLiveData.h(null);

    this.viewModel = viewModel;
    // Site results are handled by observer kind 0 and paged results by kind 1.
    viewModel.siteLiveData.d(this, new CollectResultObserver(this, 0));
    viewModel.resultLiveData.d(this, new CollectResultObserver(this, 1));

    List<Site> siteList = ApiEndpoints.shared.getSites().stream().filter(new SiteFilter(0))
        .toList();
    sites = siteList;

    // Size the site list to its longest name, limited by the space one grid column leaves.
    int colsCount = 0;
    colsCount += 1;

    int cardWidthPx = 48;
    int cardWidth = DisplayUtils.dpToPx(cardWidthPx);

    int screenWidth = DisplayUtils.getScreenWidth(App.instance);
    int overheadPadding;
    overheadPadding = 40;
    overheadPadding = DisplayUtils.dpToPx(overheadPadding);
    activity = getHostActivity();
    cols = DisplayUtils.isLandscape(activity) ? 2 : 1;
    if (DisplayUtils.isTablet())
      cols++;
    colsCount += cols;
    // colsCount is the grid columns plus one share for the site list, so the list may take
    // screenWidth / (cols + 1) minus 40 dp of padding.
    int availableWidth = (screenWidth / colsCount) - overheadPadding;

    int maxSiteWidth = 0;
    for (Site s : siteList) {
      maxSiteWidth = Math.max(maxSiteWidth, DisplayUtils.measureTextWidth(14, s.getName()));
    }
    int minWidth = DisplayUtils.dpToPx(120);

    long sizeWithPadding = (long) maxSiteWidth + cardWidth;

    int maxWidth = Math.max(minWidth, availableWidth);
    if (minWidth > maxWidth) {
      DispatchHandler.failIfGreater(minWidth, maxWidth);
      return;
    }

    // Width is the widest name plus 48 dp, at least 120 dp and at most the available width, which
    // itself is never below 120 dp. Example, taking 40 dp = 100 px, 48 dp = 120 px and 120 dp =
    // 300 px on a 1080 px portrait phone: available is 540 − 100 = 440. A 200 px name gives 320,
    // and a 400 px name gives 520, which is cut to 440.
    long clamped = Math.max(sizeWithPadding, minWidth);
    int finalWidth = (int) Math.min(maxWidth, clamped);
    ViewGroup.LayoutParams params = ((CustomRecyclerView) binding.owner).getLayoutParams();
    params.width = finalWidth;
    ((CustomRecyclerView) binding.owner).setLayoutParams(params);

    // With no sites nothing is submitted, so no load starts.
    if (sites.isEmpty()) {
      return;
    }
    BaseItemAdapter adapter = collectAdapter;
    Collect[] arr = { Collect.all() };
    ArrayList list = new ArrayList(1);
    Object first = arr[0];
    List data = ListBuilder.build(first, list, first, list);
    // The initial list holds Collect.all(); once it is committed, ScrollOrSearchTask kind 0 starts
    // loading the keyword over all filtered sites.
    adapter.submitList(data, new ScrollOrSearchTask(this, 0));
  }
}
