/*
 * Builds a grid of anime recommendations from the user's watch history. initViews checks a
 * SharedPreferences cache keyed by a signature of the home URL and every history entry. It shows
 * any cached cards and stops there if they are fresh; otherwise it submits an ActionRunnable to
 * the network executor. loadRecommendations weights genre tags from the first eight history
 * entries and gathers unwatched titles from each site's home result and category pages through
 * collectCandidates. It then ranks them, caps them at 30, caches them and posts a
 * RecommendationTask to the main thread. The volatile cancelled flag and the stored future let
 * onDestroy stop that work.
 */
package com.solreza.app.ui.activity;

import app.callbacks.ActionClickListener;

import app.discovery.ExecutorHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.ListenableFuture;

import com.bumptech.glide.f_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.bean.History;
import com.solreza.app.bean.Result;
import com.solreza.app.bean.ScoreKeyExtractor;
import com.solreza.app.bean.Site;
import com.solreza.app.bean.Vod;

import app.callback3.ActionRunnable;
import app.callback3.PlayTarget;

import app.callback.TaskDispatchConsumer;

import app.playback2.IntegerOperation;

import app.digest.LogFormat;

import app.lifecycle.BaseActivity;

import app.ui.adapter.LaneAdapter;

import app.vod.VodItem;
import app.vod.VodRepository;

import app.dispatch.ApiEndpoints;

import app.binding.GuessBinding;

import logging.Logger;

import app.loader.SiteLoader;

import app.recommend.RecommendationTask;

import androidx.viewbinding.ViewBinding;


import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuessActivity extends BaseActivity {
    /** The code this screen's callbacks read when they run; like ProfileCenterActivity.DEFAULT_MODE. */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned by inflateBinding and read by initViews and showEmptyState; its view fields are
     * cast to their concrete widget types at each use.
     */
    public GuessBinding binding;
    /**
     * Set on the main thread by onDestroy and polled by the loops in loadRecommendations on a
     * background thread; volatile makes that write visible there without locking.
     */
    public volatile boolean cancelled;
    /**
     * Future of the background load submitted in initViews; it stays null when there is no history
     * or the cache is fresh, so onDestroy checks it before cancelling.
     */
    public ListenableFuture loadTask;

    /*
     * 根据最近的观看记录提取题材标签，在对应站点的首页与分类中查找同类型作品，
     * 生成推荐卡片并缓存，最后回到主线程刷新列表。
     */
    public static void loadRecommendations(GuessActivity activity, List<History> histories, String requestSig,
            boolean hasCache, LaneAdapter adapter) {
        // Holds the normalized names of every history entry, not only the first eight, so
        // collectCandidates can drop anything already watched.
        HashSet<String> watched = new HashSet<>();
        for (History history : histories) {
            watched.add(normalize(history.getVodName()));
        }
        HashMap<String, Integer> tagWeights = new HashMap<>();
        HashMap<String, String> tagSources = new HashMap<>();
        HashMap<String, Result> homeResults = new HashMap<>();
        LinkedHashMap<String, Site> sites = new LinkedHashMap<>();
        // Only the first eight entries feed tags; with five entries limit is 5 and the weights run
        // 5, 4, 3, 2, 1.
        int limit = Math.min(8, histories.size());
        // Each pass checks cancellation and interruption, so a destroyed screen stops before the
        // next site lookup.
        for (int i = 0; i < limit && !activity.cancelled && !Thread.currentThread().isInterrupted(); i++) {
            History history = histories.get(i);
            try {
                Site site = ApiEndpoints.siteSource.getSite(history.getSiteKey());
                // Sites with an empty key are skipped entirely, so they add neither tags nor
                // candidates.
                if (!site.getKey().isEmpty()) {
                    sites.put(site.getKey(), site);
                    // computeIfAbsent invokes the SiteLoader only while no result is stored for
                    // the key, so histories sharing a site load its home result once, provided the
                    // loader returns non-null.
                    homeResults.computeIfAbsent(site.getKey(), new SiteLoader(activity, site));
                    String typeName = findTypeName(site, history);
                    // 越新的观看记录权重越高
                    int weight = limit - i;
                    for (String tag : splitTags(typeName)) {
                        // A tag seen again in a later entry is combined with its existing weight
                        // through IntegerOperation, while putIfAbsent keeps the first and
                        // highest-weighted title as the tag's source.
                        tagWeights.merge(tag, weight, new IntegerOperation(1));
                        tagSources.putIfAbsent(tag, history.getVodName());
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        // Keyed by normalized title so the same work found on several sites or pages collapses
        // into one candidate.
        LinkedHashMap<String, PlayTarget> candidates = new LinkedHashMap<>();
        for (Site site : sites.values()) {
            if (activity.cancelled || Thread.currentThread().isInterrupted()) {
                break;
            }
            // Falls back to Result.empty() when no home result was stored for the site.
            Result home = homeResults.getOrDefault(site.getKey(), Result.empty());
            collectCandidates(home.getList(), watched, tagWeights, tagSources, candidates);
            for (com.solreza.app.bean.Class type : home.getTypes()) {
                if (activity.cancelled || Thread.currentThread().isInterrupted()) {
                    break;
                }
                try {
                    // Only the first page of each category is fetched, and a failed category is
                    // skipped without affecting the rest.
                    collectCandidates(VodRepository.fetchCategory(site.getKey(), type.getTypeId(), "1", false,
                            new HashMap<>()).getList(), watched, tagWeights, tagSources, candidates);
                } catch (Throwable ignored) {
                }
            }
        }
        // Sorted descending by the ScoreKeyExtractor key and cut to 30, the same cap initViews
        // applies when reading the cache back.
        List<PlayTarget> ranked = candidates.values().stream()
                .sorted(Comparator.comparingInt(new ScoreKeyExtractor(8)).reversed()).limit(30L).toList();
        int maxScore = 1;
        if (!ranked.isEmpty()) {
            // The first ranked entry's index becomes the scale for match values, floored at 1 so
            // the division below never divides by zero.
            maxScore = Math.max(1, ranked.get(0).index);
        }
        ArrayList<VodItem> cards = new ArrayList<>();
        for (PlayTarget target : ranked) {
            // For non-negative indexes this maps onto 82 to 98: with maxScore 20, index 10 gives
            // round(8.0) = 8, so 90, and index 20 gives 98; anything above maxScore is capped at
            // 98.
            int match = Math.min(16, Math.round(target.index * 16.0F / maxScore)) + 82;
            String name = target.vod.getName();
            String pic = target.vod.getPic();
            StringBuilder builder = new StringBuilder("匹配标签：");
            String meta = LogFormat.build(builder.append(String.join("、", target.episodes))
                    .append(" · 因为你看过「"), target.label, "」");
            // Only name, cover, meta, tags and match vary per card; the empty strings and 0 are
            // fixed, and only those five fields are cached and restored.
            cards.add(new VodItem(name, pic, meta, target.episodes, "", "", "", 0, match));
        }
        // A cancelled run neither caches nor posts its result.
        if (!activity.cancelled && !Thread.currentThread().isInterrupted()) {
            // An empty result is not cached, leaving any older cache in place, but the empty list
            // is still posted below; a JSON failure skips only the caching.
            if (!cards.isEmpty()) {
                try {
                    JSONArray array = new JSONArray();
                    for (VodItem card : cards) {
                        // These field names must match what initViews reads back: name, cover,
                        // meta, tags and match.
                        JSONObject object = new JSONObject().put("name", card.name).put("cover", card.pic)
                                .put("meta", card.desc);
                        array.put(object.put("tags", new JSONArray(card.tags)).put("match", card.match));
                    }
                    // The signature is stored with the cards and a timestamp so initViews can
                    // check both that the history is unchanged and how old the cards are.
                    activity.getApplicationContext()
                            .getSharedPreferences("guess_recommendations_v1", Context.MODE_PRIVATE).edit()
                            .putString("key", requestSig).putString("cards", array.toString())
                            .putLong("saved_at", System.currentTimeMillis()).apply();
                } catch (Exception ignored) {
                }
            }
            App.post(new RecommendationTask(activity, cards, hasCache, adapter, 2));
        }
    }

    // 优先取搜索结果中同名作品的类型，其次取任意结果的类型，最后查询详情
    public static String findTypeName(Site site, History history) {
        // Exceptions from the search fall through to the detail lookup, as does a search whose
        // results all lack a type name.
        try {
            Result result = VodRepository.search(site, history.getVodName(), false, "1");
            for (Vod vod : result.getList()) {
                // Both sides are normalized, so "Title 第二季" and "title二" count as the same work.
                if (normalize(vod.getName()).equals(normalize(history.getVodName()))
                        && !vod.getTypeName().isEmpty()) {
                    return vod.getTypeName();
                }
            }
            for (Vod vod : result.getList()) {
                if (!vod.getTypeName().isEmpty()) {
                    return vod.getTypeName();
                }
            }
        } catch (Throwable ignored) {
        }
        try {
            // The detail lookup is the last resort; any failure yields an empty string, which
            // splitTags turns into no tags.
            return VodRepository.fetchDetail(site.getKey(), history.getVodId()).getVod().getTypeName();
        } catch (Throwable e) {
            return "";
        }
    }

    // 转小写并去掉空白、间隔号、冒号以及“第/季/部/篇”，便于比较作品名与标签
    public static String normalize(String text) {
        // Null becomes an empty string, which callers treat as no name or no tag.
        if (text == null) {
            return "";
        }
        // Locale.ROOT keeps lowercasing independent of the device locale; for example "进击的巨人 第二季"
        // becomes "进击的巨人二", which keeps the season number but drops the markers.
        return text.toLowerCase(Locale.ROOT).replaceAll("[\\s\u3000\u00b7:\uff1a\u7b2c\u5b63\u90e8\u7bc7]", "");
    }

    /**
     * Adds or upgrades candidates from one list of titles, skipping empty or already-watched
     * names; candidates is shared across every site and page, so scores compete globally.
     */
    public static void collectCandidates(List<Vod> vods, HashSet<String> watched, HashMap<String, Integer> tagWeights,
            HashMap<String, String> tagSources, LinkedHashMap<String, PlayTarget> candidates) {
        for (Vod vod : vods) {
            String key = normalize(vod.getName());
            if (!key.isEmpty() && !watched.contains(key)) {
                ArrayList<String> matched = new ArrayList<>();
                String source = "";
                int score = 0;
                // The score is the sum of the weights of this title's tags found in tagWeights;
                // with weights {热血: 8, 冒险: 5}, a type of "热血/冒险/搞笑" scores 13 and matches two
                // tags, and 搞笑 is ignored.
                for (String tag : splitTags(vod.getTypeName())) {
                    int weight = tagWeights.getOrDefault(tag, 0);
                    if (weight <= 0) {
                        continue;
                    }
                    score += weight;
                    matched.add(tag);
                    // The source title comes from the first matched tag only.
                    if (source.isEmpty()) {
                        source = tagSources.getOrDefault(tag, "");
                    }
                }
                if (score <= 0) {
                    continue;
                }
                PlayTarget existing = candidates.get(key);
                // A repeated title replaces the earlier one only with a strictly higher score, so
                // ties keep the first; LinkedHashMap keeps the key's original position on
                // replacement.
                if (existing != null && score <= existing.index) {
                    continue;
                }
                candidates.put(key, new PlayTarget(vod, score, matched, source));
            }
        }
    }

    // 按常见分隔符拆分类型名，保留去重后长度不少于 2 的标签
    public static ArrayList<String> splitTags(String typeName) {
        ArrayList<String> tags = new ArrayList<>();
        if (typeName != null) {
            // Splits on runs of ASCII or full-width commas, the enumeration comma, slashes, pipes
            // and whitespace, so "动作, 冒险/科幻" yields three parts.
            String[] parts = typeName.split("[,\uff0c\u3001/|\\s]+");
            for (String part : parts) {
                String tag = normalize(part);
                // One-character tags are dropped, as are duplicates after normalization, so
                // "剧/剧情/剧情" gives only [剧情].
                if (tag.length() >= 2 && !tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation just finishes the screen; returning true marks it handled.
        finish();
        return true;
    }

    @Override
    public final void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_guess, null, false);
        // Each lookup is null-checked in turn, and id is reassigned before each one so the failure
        // message names the first view that came back null.
        int id = R.id.back_home;
        MaterialButton backHomeButton = (MaterialButton) f_2.i(view, R.id.back_home);
        if (backHomeButton != null) {
            id = R.id.empty;
            LinearLayout emptyLayout = (LinearLayout) f_2.i(view, R.id.empty);
            if (emptyLayout != null) {
                id = R.id.empty_subtitle;
                MaterialTextView emptySubtitle = (MaterialTextView) f_2.i(view, R.id.empty_subtitle);
                if (emptySubtitle != null) {
                    id = R.id.empty_title;
                    MaterialTextView emptyTitle = (MaterialTextView) f_2.i(view, R.id.empty_title);
                    if (emptyTitle != null) {
                        id = R.id.recycler;
                        RecyclerView recycler = (RecyclerView) f_2.i(view, R.id.recycler);
                        if (recycler != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) f_2.i(view, R.id.toolbar);
                            if (toolbar != null) {
                                return binding = new GuessBinding((LinearLayout) view, backHomeButton, emptyLayout,
                                        emptySubtitle, emptyTitle, recycler, toolbar, 3);
                            }
                        }
                    }
                }
            }
        }
        // On a missing view the failure goes through Logger.fail and null is returned, with
        // binding left unchanged.
        Logger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setupToolbar((MaterialToolbar) binding.toolbar);
        // Read once here and used both for the cache signature and for the background task.
        List<History> histories = History.get();
        ((MaterialButton) binding.backHomeButton).setOnClickListener(new ActionClickListener(this, 10));
        ((RecyclerView) binding.recycler).setLayoutManager(new GridLayoutManager(this, 3));
        LaneAdapter adapter = new LaneAdapter(new TaskDispatchConsumer(this, 18), 0);
        ((RecyclerView) binding.recycler).setAdapter(adapter);
        // With no history there is nothing to tag, so the empty state shows the back-home button
        // and no task is started.
        if (histories.isEmpty()) {
            showEmptyState("还没有观看记录", "先观看一些动漫，才能根据你的口味推荐同类型作品", true);
            return;
        }

        // 以首页地址和全部观看记录作为缓存签名
        JSONArray sigArray = new JSONArray();
        // Any change to the home URL, or to the site key, id, name or order of any history entry,
        // changes the signature and invalidates the cache.
        sigArray.put(ApiEndpoints.siteSource.getHome().getUrl());
        for (History h : histories) {
            sigArray.put(new JSONArray().put(h.getSiteKey()).put(h.getVodId()).put(h.getVodName()));
        }
        String requestSig = sigArray.toString();
        List<VodItem> cachedCards = new ArrayList<>();
        SharedPreferences cacheStore = getApplicationContext().getSharedPreferences("guess_recommendations_v1", Context.MODE_PRIVATE);
        boolean cacheMatched = requestSig.equals(cacheStore.getString("key", ""));
        if (cacheMatched) {
            try {
                JSONArray arr = new JSONArray(cacheStore.getString("cards", "[]"));
                // At most 30 cards are restored, matching the cap applied when ranking.
                for (int i = 0; i < Math.min(arr.length(), 30); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    List<String> tags = new ArrayList<>();
                    JSONArray tagArr = o.getJSONArray("tags");
                    for (int j = 0; j < tagArr.length(); j++) {
                        tags.add(tagArr.getString(j));
                    }
                    cachedCards.add(new VodItem(
                            o.getString("name"),
                            o.getString("cover"),
                            o.getString("meta"),
                            tags,
                            "",
                            "",
                            "",
                            0,
                            o.getInt("match")));
                }
            } catch (Exception ignored) {
                // A malformed entry discards the whole cache rather than showing a partial list,
                // which leads to the loading state and a fresh fetch.
                cachedCards.clear();
            }
        }
        boolean hasCache = !cachedCards.isEmpty();
        if (hasCache) {
            // 先显示缓存的推荐；缓存不超过 6 小时则不再后台刷新
            adapter.items.clear();
            adapter.items.addAll(cachedCards);
            adapter.refresh();
            ((LinearLayout) binding.emptyLayout).setVisibility(View.GONE);
            ((RecyclerView) binding.recycler).setVisibility(View.VISIBLE);
            // The age is measured from saved_at, and 21600000 ms is 6 × 60 × 60 × 1000; a negative
            // age, from a clock moved back, counts as stale and triggers a refresh.
            long age = System.currentTimeMillis() - getApplicationContext().getSharedPreferences("guess_recommendations_v1", Context.MODE_PRIVATE).getLong("saved_at", 0L);
            if (age >= 0L && age < 21600000L) {
                return;
            }
        } else {
            // Without a usable cache, the loading state hides the back-home button while the task
            // runs.
            showEmptyState("正在分析你的观看偏好", "正在匹配相同题材与类型的动漫…", false);
        }
        // 推荐需要按标签请求站点分类并聚合多个历史站点
        ActionRunnable task = new ActionRunnable(this, histories, requestSig, hasCache, adapter, 0);
        // The future is kept so onDestroy can cancel it with interruption.
        loadTask = ExecutorHolder.networkExecutor.submit(task);
    }

    /**
     * Shows the message panel and hides the grid; canBackHome controls only the back-home button.
     */
    public final void showEmptyState(String title, String message, boolean canBackHome) {
        ((MaterialTextView) binding.emptyTitle).setText(title);
        ((MaterialTextView) binding.emptySubtitle).setText(message);
        ((MaterialButton) binding.backHomeButton).setVisibility(canBackHome ? View.VISIBLE : View.GONE);
        ((LinearLayout) binding.emptyLayout).setVisibility(View.VISIBLE);
        ((RecyclerView) binding.recycler).setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        // The flag is set before cancelling so the background loops and the final post check see
        // it even if interruption goes unnoticed.
        cancelled = true;
        if (loadTask != null) {
            // cancel(true) interrupts the running thread, which the loops in loadRecommendations
            // also poll through Thread.currentThread().isInterrupted().
            loadTask.cancel(true);
        }
        super.onDestroy();
    }
}
