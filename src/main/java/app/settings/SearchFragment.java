/*
 * Runs the search screen: a keyword field with hot words or live suggestions below it, and a
 * search action that opens CollectFragment. Each lookup goes through updateSuggestions, which
 * first calls cancelPendingRequests. That increments requestToken, removes the queued task and
 * cancels the HTTP call, so callbacks holding an older token discard their results. An empty query
 * fetches hot words at once, while non-empty text is looked up by a task posted 250 ms later.
 * Hiding or destroying the view cancels outstanding work and removes the menu provider.
 */
package app.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.Word;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import okhttp3.Call;

import app.callback3.UiTaskRunner;
import app.callbacks.ActionClickListener;
import app.callbacks.SubmitAction;
import app.danmaku.BackgroundTask;
import app.dialog.CallbackDispatcher;
import app.dialog.DelayedAction;
import app.dialog.EditorActionHandler;
import app.discovery.TimeFormats;
import app.lifecycle.BaseFragment;
import app.mpv.PropertySynchronizer;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.adapter.TimelineWindows;
import androidx.viewbinding.ViewBinding;
import logging.Logger;
import fragments.FragmentBase;
import fragments.FragmentManagerImpl;
import fragments.Transaction;
import fragments.ViewLifecycle;
import network.HttpClientHolder;
import app.menu.MenuProvider;
import androidx.appcompat.app.AppCompatActivity;
import app.prefs.Prefs;
import watchers.TextChangeWatcher;

public class SearchFragment extends BaseFragment implements MenuProvider {

    /** The hot-word service and the suggestion service (the typed text is appended). */
    public static final String[] hotUrls = {"https://api.web.360kan.com/v1/rank?cat=5"}, suggestUrls = {"https://suggest.video.iqiyi.com/?if=mobile&key="};

    /**
     * Null outside the view's lifetime; ApplyResultsTask and setHistoryVisibility check it before
     * touching views.
     */
    public PropertySynchronizer binding;
    /**
     * The delayed lookup task for non-empty input, kept so that cancelPendingRequests can remove
     * it before it runs.
     */
    public BackgroundTask pendingTask;
    /**
     * The in-flight hot-word request, cancelled when a newer query starts.
     */
    public Call call;
    /**
     * A generation counter: each cancel increments it, and each request captures its current value
     * so late results can compare and drop themselves.
     */
    public int requestToken;
    /**
     * The adapter of the word list; its showingHot flag is set to true for hot words and to isHot
     * when fetched results arrive.
     */
    public TimelineWindows historyAdapter;
    public MultiTypeAdapter suggestionAdapter;

    @Override
    public final void onDestroyView() {
        // Cancelling before the superclass tears down the view makes all queued work stale first;
        // binding is set to null last, so later callbacks see it as empty.
        cancelPendingRequests();
        super.onDestroyView();
        requireActivity().removeMenuProvider(this);
        binding = null;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // While the fragment is hidden nothing is fetched and the menu is detached; showing it
            // again restores the toolbar and reruns the lookup for the current text.
            cancelPendingRequests();
            requireActivity().removeMenuProvider(this);
        } else if (binding != null) {
            setupToolbar();
            updateSuggestions(((TextInputEditText) binding.stringValues).getText().toString());
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
        // Reset hides the keyboard, drops focus and empties the field, and setText also notifies
        // the registered text watcher; invalidating the menu reruns onPrepareMenu so the reset
        // item hides again.
        if (menuItem.getItemId() == R.id.action_reset) {
            TimeFormats.hideKeyboard((TextInputEditText) binding.stringValues);
            ((TextInputEditText) binding.stringValues).clearFocus();
            ((TextInputEditText) binding.stringValues).setText("");
            requireActivity().invalidateOptionsMenu();
        }
        if (menuItem.getItemId() == R.id.action_site) {
            TimeFormats.hideKeyboard(((TextInputEditText) binding.stringValues));
            ((TextInputEditText) binding.stringValues).post(new UiTaskRunner(this, 26));
        }

        // Returns true for every item, marking it handled even when none of the ids matched.
        return true;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_search, menu);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        // The reset item shows only when the trimmed text is non-empty, so whitespace alone counts
        // as empty.
        menu.findItem(R.id.action_reset).setVisible(!((TextInputEditText) binding.stringValues).getText().toString().trim().isEmpty());
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without a parent, so the container argument is not used here.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_search, null, false);
        // missingId is advanced before each lookup, so when any lookup returns null it already
        // names the absent view, and the log after the nested checks reports that id.
        int missingId = R.id.keyword;
        TextInputEditText keyword = (TextInputEditText) com.bumptech.glide.f_2.i(rootView, R.id.keyword);
        if (keyword != null) {
            missingId = R.id.record;
            MaterialTextView record = (MaterialTextView) com.bumptech.glide.f_2.i(rootView, R.id.record);
            if (record != null) {
                missingId = R.id.recordCard;
                LinearLayoutCompat recordCard = (LinearLayoutCompat) com.bumptech.glide.f_2.i(rootView, R.id.recordCard);
                if (recordCard != null) {
                    missingId = R.id.recordClear;
                    MaterialTextView recordClear = (MaterialTextView) com.bumptech.glide.f_2.i(rootView, R.id.recordClear);
                    if (recordClear != null) {
                        missingId = R.id.recordRecycler;
                        RecyclerView recordRecycler = (RecyclerView) com.bumptech.glide.f_2.i(rootView, R.id.recordRecycler);
                        if (recordRecycler != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.f_2.i(rootView, R.id.toolbar);
                            if (toolbar != null) {
                                missingId = R.id.word;
                                MaterialTextView word = (MaterialTextView) com.bumptech.glide.f_2.i(rootView, R.id.word);
                                if (word != null) {
                                    missingId = R.id.wordRecycler;
                                    RecyclerView wordRecycler = (RecyclerView) com.bumptech.glide.f_2.i(rootView, R.id.wordRecycler);
                                    if (wordRecycler != null) {
                                        // The root is cast to LinearLayoutCompat, so a layout with
                                        // a different root type fails here.
                                        binding = new PropertySynchronizer((LinearLayoutCompat) rootView, keyword, recordCard, recordClear, recordRecycler, toolbar, word, wordRecycler, 6);

                                        return binding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingIdName = rootView.getResources().getResourceName(missingId);
        Logger.fail("Missing required view with ID: ".concat(missingIdName));

        return null;
    }

    @Override
    public final void bindListeners() {
        ((TextInputEditText) binding.stringValues).setOnEditorActionListener(new EditorActionHandler(5, this));
        ((TextInputEditText) binding.stringValues).addTextChangedListener(new TextChangeWatcher(this, 1));
        ((MaterialTextView) binding.appliedStrings).setOnClickListener(new ActionClickListener(this, 21));
        // The result listener is tied to the view lifecycle owner, so it stops receiving results
        // once the view is destroyed.
        getParentFragmentManager().setFragmentResultListener("result", getViewLifecycleOwner(), new CallbackDispatcher(this, 20));
    }

    @Override
    public final void setupToolbar() {
        // A hidden instance leaves the activity's action bar alone; onHiddenChanged calls this
        // again when the fragment is shown.
        if (isHidden()) return;
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.setSupportActionBar(((MaterialToolbar) binding.binding));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewLifecycle lifecycleOwner = getViewLifecycleOwner();
        Lifecycle.State state = Lifecycle.State.DESTROYED;
        // The menu provider is bound to the view lifecycle owner, and onDestroyView and
        // onHiddenChanged also remove it explicitly.
        activity.addMenuProvider(this, lifecycleOwner);
        activity.setTitle("");
    }

    @Override
    public final void setupViews() {
        ((RecyclerView) binding.options).setHasFixedSize(false);
        ((RecyclerView) binding.options).setAdapter(historyAdapter = new TimelineWindows(this));
        ((RecyclerView) binding.options).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) binding.appliedDoubles).setHasFixedSize(false);
        ((RecyclerView) binding.appliedDoubles).setAdapter(suggestionAdapter = new MultiTypeAdapter(this));
        ((RecyclerView) binding.appliedDoubles).setLayoutManager(new FlexboxLayoutManager(getContext()));
        // The keyboard opens only when the starting keyword is empty and no CollectFragment is
        // already showing results.
        boolean isCollecting = requireActivity().getSupportFragmentManager().findFragmentByTag(CollectFragment.class.getSimpleName()) != null;
        if (TextUtils.isEmpty(arguments.getString("keyword")) && !isCollecting) {
            TimeFormats.showKeyboard(((TextInputEditText) binding.stringValues));
        }
        // The arguments must hold a keyword, because its length is used to place the cursor at the
        // end of the text.
        String keyword = arguments.getString("keyword");
        ((TextInputEditText) binding.stringValues).setText(keyword);
        ((TextInputEditText) binding.stringValues).setSelection(keyword.length());
        updateSuggestions(arguments.getString("keyword"));
        // A non-empty starting keyword is searched at once, so a screen opened with a keyword goes
        // straight to results.
        submitSearch();
    }

    public final void cancelPendingRequests() {
        // Incrementing first makes every callback that captured the old value stale, including
        // ones whose task or call can no longer be cancelled.
        requestToken++;
        if (pendingTask != null) {
            App.removeCallbacks(pendingTask);
        }
        if (call != null) {
            call.cancel();
        }
        pendingTask = null;
        call = null;
    }

    public final void updateSuggestions(String query) {
        cancelPendingRequests();
        String trimmed;
        if (query == null) {
            trimmed = "";
        } else {
            trimmed = query.trim();
        }
        // The token is read after the cancel, so the new request carries the new value.
        int requestId = requestToken;
        if (trimmed.isEmpty()) {
            ((MaterialTextView) binding.extra).setText(R.string.search_hot);
            TimelineWindows historyAdapter = this.historyAdapter;
            historyAdapter.showingHot = true;
            // The cached hot list is shown at once, capped at 10 and copied out of the subList
            // view, while a fresh copy is fetched; for example, 25 cached words show the first 10.
            List data = Word.objectFrom(Prefs.getString("hot_anime")).getData();
            historyAdapter.submitList(
                    new ArrayList<>(data.subList(0, Math.min(data.size(), 10))),
                    new SubmitAction(0)
            );
            Map.Entry[] entries = new Map.Entry[]{new AbstractMap.SimpleEntry<>("Referer", "https://www.360kan.com/rank/dongman")};
            HashMap map = new HashMap(1);
            Map.Entry entry = entries[0];
            Object key = entry.getKey();
            Objects.requireNonNull(key);
            Object value2 = entry.getValue();
            Objects.requireNonNull(value2);
            Object put = map.put(key, value2);
            // put on this fresh one-entry map returns null, so the call is created and enqueued as
            // a hot request with an empty keyword.
            if (put == null) {
                // The call is kept in a field so that a later cancel can stop it.
                call = HttpClientHolder.newGetCall(hotUrls[0], Collections.unmodifiableMap(map));
                call.enqueue(new SearchWordsCallback(this, true, requestId, ""));
            } else {
                Logger.illegalArgument("duplicate key: " + key);
            }
        } else {
            // Non-empty input waits 250 ms before its lookup runs, and a newer updateSuggestions
            // call within that window removes the task, so rapid edits lead to one lookup for the
            // final text.
            pendingTask = new BackgroundTask(this, requestId, trimmed, 11);
            App.postDelayed(pendingTask, 250L);
        }
    }

    public final void setHistoryVisibility(int count) {
        // Returns without doing anything once the view is gone.
        if (binding == null) {
            return;
        }
        ((LinearLayoutCompat) binding.doubleValues).setVisibility(count == 0 ? 8 : 0);
    }

    public final void submitSearch() {
        // Blank or whitespace-only input does nothing.
        if (!((TextInputEditText) binding.stringValues).getText().toString().trim().isEmpty()) {
            // Pending suggestion work is cancelled first, so any suggestion result still on its
            // way becomes stale.
            cancelPendingRequests();
            String key = ((TextInputEditText) binding.stringValues).getText().toString().trim();
            App.postDelayed(new DelayedAction(this, key, 17), 250);
            TimeFormats.hideKeyboard(((TextInputEditText) binding.stringValues));
            FragmentManagerImpl fragmentManager = requireActivity().getSupportFragmentManager();
            String collectName = CollectFragment.class.getSimpleName();
            // When CollectFragment is already present, nothing new is added; only the delayed
            // action and the keyboard hide above take effect.
            if (fragmentManager.findFragmentByTag(collectName) == null) {
                String searchName = SearchFragment.class.getSimpleName();
                Transaction transaction = new Transaction(fragmentManager);
                transaction.transition = 4097;
                boolean select = arguments.getBoolean("select", false);
                Bundle bundle = new Bundle();
                bundle.putString("keyword", key);
                bundle.putBoolean("select", select);
                FragmentBase fragment = new CollectFragment();
                fragment.setArguments(bundle);
                // The results fragment is added under its simple class name, the same tag that
                // this check and setupViews look up.
                transaction.doAddOp(R.id.container, fragment, collectName, 1);
                // If a search fragment is registered under its class-name tag, it is hidden in the
                // same transaction, with mode 1 casting it to FragmentBase.
                Optional.ofNullable(fragmentManager.findFragmentByTag(searchName))
                        .ifPresent(new AddFragmentConsumer(transaction, 1));
                transaction.reorderingAllowed = true;
                // Unless direct is set, the transaction goes on the back stack without a name, so
                // it can be popped later to undo both the add and the hide.
                if (!arguments.getBoolean("direct", false)) {
                    // If the transaction does not allow the back stack, the error path is taken
                    // and nothing is committed.
                    if (!transaction.allowAddToBackStack) {
                        okio.a_2.m("This FragmentTransaction is not allowed to be added to the back stack.");
                        return;
                    }
                    transaction.addToBackStack = true;
                    transaction.name = null;
                }
                transaction.commitInternal(false);
            }
        }
    }
}
