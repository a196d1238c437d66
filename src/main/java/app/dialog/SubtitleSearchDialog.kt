/*
 * A bottom sheet that searches a subtitle web service by keyword, lists the results, and either
 * hands a single subtitle to the playback controller or downloads a zipped one. adapter,
 * paginator, historyStack, lastKeyword and pageIndex form one search state: restartSearch resets
 * it before fetchSearchResults, pushResults saves the shown page onto historyStack before showing
 * new items, and handleBack restores the newest saved page. Each request first cancels
 * RequestTracker's current one, then reads its id. updateBackState turns dismissHolder on while
 * back has something to undo, so back reaches handleBack through onDismissHook.
 */
package app.dialog

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionClickListener
import app.callbacks.ComponentHolder
import app.databinding.SocialHeaderBinding
import app.discovery.DispatchRunnable
import app.discovery.DisplayUtils
import app.discovery.ExecutorHolder
import app.discovery.DownloadTask
import app.discovery.SubtitleUtils
import app.discovery.TimeFormats
import network.HttpClientHolder
import logging.Logger
import app.media.session.GridSpacingItemDecoration
import app.media.session.ScrollLoader
import app.playback.PlaybackController
import app.playersettings.PlayerSettings
import app.request.ErrorConsumer
import app.ui.adapter.MultiTypeAdapter
import app.util.Hashing
import app.util.StringUtils
import app.vod.RequestTracker
import subtitle.SubtitleLoadTask
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.solreza.app.R
import com.solreza.app.bean.SubtitleSearchItem
import com.solreza.app.ui.custom.CustomRecyclerView
import androidx.viewbinding.ViewBinding as a_2
import okhttp3.HttpUrl
import java.io.File
import java.util.ArrayDeque

class SubtitleSearchDialog : BaseDialogFragment() {

    /**
     * Its items are used as an ArrayList; each change is followed by j over the removed range or i
     * over the inserted range.
     */
    val adapter: MultiTypeAdapter = MultiTypeAdapter(this)
    /**
     * Its loading, hasMore and page fields are reset together to false, true and 1 whenever the
     * list is replaced or restored.
     */
    @JvmField
    val paginator = ScrollLoader(CallbackDispatcher(this, 6))
    /**
     * Set by createBinding and cleared in N; every view access uses !!, so methods reading views
     * throw once N has run.
     */
    @JvmField
    var binding: SocialHeaderBinding? = null
    /**
     * Must be assigned before onViewsReady or downloadItem run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller: PlaybackController
    /**
     * Keyword of the results on screen; requests use it rather than the live field text.
     */
    var lastKeyword: String? = null
    /**
     * Sent as the pos query parameter; restartSearch sets it to 0 and handleBack restores it from
     * a snapshot.
     */
    var pageIndex: Int = 0
    /**
     * Used as a stack: push and pop both work at the head, so handleBack restores the newest
     * frame.
     */
    val historyStack = ArrayDeque<SearchSnapshot>()

    fun handleBack(): Boolean {
        val progressVisibility = (binding!!.progress as CircularProgressIndicator).visibility
        // A visible spinner over existing items means a request runs on top of shown results; back
        // cancels it and shows them again. This matches half of updateBackState's condition.
        if (progressVisibility == 0 && (adapter.items as ArrayList<Any>).size > 0) {
            RequestTracker.cancel()
            showList(false)
            return true
        }
        if (!historyStack.isEmpty()) {
            // Example: after pushResults replaced 15 search results with 3 new items, back pops
            // the frame, clears the 3, re-adds the 15, and restores the saved keyword, pos and
            // hasMore.
            val snapshot = historyStack.pop()
            paginator.loading = false
            paginator.hasMore = true
            paginator.page = 1
            RequestTracker.cancel()
            pageIndex = snapshot.pageIndex
            val cached = snapshot.items
            val size = (adapter.items as ArrayList<Any>).size
            (adapter.items as ArrayList<Any>).clear()
            adapter.j(0, size)
            if (!cached.isEmpty()) {
                val newSize = (adapter.items as ArrayList<Any>).size
                (adapter.items as ArrayList<Any>).addAll(cached)
                adapter.i(newSize, cached.size)
            }
            paginator.finishLoading(snapshot.hasMore)
            lastKeyword = snapshot.keyword
            val keywordText = lastKeyword ?: ""
            val keyword = binding!!.keyword as TextInputEditText
            keyword.setText(keywordText)
            keyword.setSelection(keywordText.length)
            showList((adapter.items as ArrayList<Any>).size == 0)
            return true
        }
        return false
    }

    /**
     * Show loading spinner, clear results/history, reset pagination,
     * fetch page 0 of the new keyword.
     */
    fun restartSearch() {
        val searchToken =
            PlayerSettings.getSubtitleSearchToken()
        // Without a token nothing changes: spinner, results, history and keyword all stay as they
        // were.
        if (TextUtils.isEmpty(searchToken)) return
        TimeFormats.hideKeyboard(binding!!.keyword as TextInputEditText)
        showLoading()
        historyStack.clear()
        val size = (adapter.items as ArrayList<Any>).size
        (adapter.items as ArrayList<Any>).clear()
        adapter.j(0, size)
        paginator.loading = false
        paginator.hasMore = true
        paginator.page = 1
        // keyword is the trimmed field text, captured once here for all requests of this search.
        lastKeyword = keyword
        pageIndex = 0
        fetchSearchResults()
    }

    /**
     * Push a snapshot onto the history stack, clear current results,
     * and populate with fresh results.
     */
    fun pushResults(
        newItems: List<Any>?
    ) {
        // A copy, because the adapter's list is cleared just below; a reference would leave the
        // saved frame empty.
        val snapshot = ArrayList<Any>(adapter.items as ArrayList<Any>)
        val frame = SearchSnapshot(
            snapshot,
            lastKeyword,
            pageIndex,
            paginator.hasMore
        )
        historyStack.push(frame)

        // Clear current and add new
        val size = (adapter.items as ArrayList<Any>).size
        (adapter.items as ArrayList<Any>).clear()
        adapter.j(0, size)
        if (newItems != null && !newItems.isEmpty()) {
            val insertSize = (adapter.items as ArrayList<Any>).size
            (adapter.items as ArrayList<Any>).addAll(newItems)
            adapter.i(insertSize, newItems.size)
        }
        // The pushed list gets hasMore false here, while the frame keeps the earlier hasMore for
        // handleBack.
        paginator.finishLoading(false)
        showList(false)
    }

    // ── Display state ──

    fun showLoading() {
        (binding!!.recycler as CustomRecyclerView).visibility = View.GONE
        (binding!!.progress as CircularProgressIndicator).visibility = View.VISIBLE
    }

    /**
     * With empty true both spinner and recycler are hidden; it ends in updateBackState because
     * spinner visibility is part of that state.
     */
    fun showList(empty: Boolean) {
        (binding!!.progress as CircularProgressIndicator).visibility = View.GONE
        (binding!!.recycler as CustomRecyclerView).visibility = if (!empty) 0 else View.GONE
        if (!empty) (binding!!.recycler as CustomRecyclerView).requestFocus()
        updateBackState()
    }

    fun updateBackState() {
        // Example: no history, spinner visible and 10 items gives true; spinner hidden with 10
        // items and no history gives false.
        val active = !historyStack.isEmpty()
                || ((binding!!.progress as CircularProgressIndicator).visibility == 0
                && (adapter.items as ArrayList<Any>).size > 0)
        val holder = dismissHolder
        holder.active = active
        val callback = holder.callback
        if (callback != null) {
            (callback as Function0<*>).invoke()
        }
    }

    // ── Lifecycle ──

    override fun N() {
        // Search state, binding and any running request are cleared before the base N switches
        // dismissHolder off.
        historyStack.clear()
        this.binding = null
        RequestTracker.cancel()
        super.N()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): a_2? {
        val view: View = inflater.inflate(R.layout.dialog_subtitle_search, container, false)
        // Holds the id being looked up, so a failed lookup logs the first absent view.
        var missingId: Int

        missingId = R.id.keyword
        val keyword = com.bumptech.glide.f_2.i(view, R.id.keyword) as TextInputEditText?
        if (keyword != null) {
            missingId = R.id.progress
            val progress = com.bumptech.glide.f_2.i(view, R.id.progress) as CircularProgressIndicator?
            if (progress != null) {
                missingId = R.id.recycler
                val recycler = com.bumptech.glide.f_2.i(view, R.id.recycler) as CustomRecyclerView?
                if (recycler != null) {
                    missingId = R.id.setting
                    val setting = com.bumptech.glide.f_2.i(view, R.id.setting) as AppCompatImageView?
                    if (setting != null) {
                        binding = SocialHeaderBinding(
                            view as LinearLayoutCompat, keyword, progress, recycler, setting, 10
                        )
                        return binding
                    }
                }
            }
        }
        Logger.error("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onSetupViews() {
        (binding!!.setting as AppCompatImageView).setOnClickListener(ActionClickListener(this, 18))
        val dlg = dialog
        if (dlg != null) {
            dlg.setOnKeyListener(DialogKeyListener(this))
            (binding!!.keyword as TextInputEditText).setOnEditorActionListener(EditorActionHandler(4, this))
            (binding!!.keyword as TextInputEditText).setOnKeyListener(KeyActionListener(this, 1))
            return
        }
        org.mozilla.javascript.typedarrays.g_2.m(this, " does not have a Dialog.", "DialogFragment ")
    }

    override fun onViewsReady() {
        (binding!!.recycler as CustomRecyclerView).adapter = adapter
        val recyclerView: RecyclerView = binding!!.recycler as CustomRecyclerView
        recyclerView.itemAnimator = null
        (binding!!.recycler as CustomRecyclerView).setHasFixedSize(false)
        (binding!!.recycler as CustomRecyclerView).h(
            GridSpacingItemDecoration(1, 16)
        )
        (binding!!.recycler as CustomRecyclerView).i(paginator)
        TimeFormats.showKeyboard(binding!!.keyword as TextInputEditText)
        // Fills the field from the controller's media metadata, or empty text when there is no
        // media or metadata, with the cursor at its end; no search starts here.
        val mediaPair = controller.media?.metadata
        val initialKeyword = (mediaPair?.a) ?: ""
        (binding!!.keyword as TextInputEditText).setText(initialKeyword)
        (binding!!.keyword as TextInputEditText).setSelection(initialKeyword.length)
    }

    override fun onDismissHook() {
        // Reached through dismissHolder's handleOnBackPressed in mode 1; handleBack's result is
        // dropped.
        handleBack()
    }

    // ── Item actions ──

    /**
     * Zipped results are downloaded; single files are selected directly.
     */
    fun downloadItem(
        item: SubtitleSearchItem
    ) {
        if (item.isZip) {
            // Spinner first, then updateBackState, so while items are shown back calls
            // RequestTracker.cancel and shows them again.
            showLoading()
            updateBackState()
            paginator.finishLoading(paginator.hasMore)

            val onSuccess = ResultHandler(this, 0)
            val onError = ResultHandler(this, 4)
            RequestTracker.cancel()

            // Read after the cancel, so the download carries the id the tracker holds once the
            // previous request is cancelled.
            val searchId: Int = RequestTracker.requestId.get()
            val pageUrl = item.url
            // The file name hashes the whole URL, query and fragment included, so each distinct
            // link has its own cached file.
            val key = "subtitle/" + Hashing.hash(pageUrl) + ".zip"

            val targetFile = File(com.bumptech.glide.k_2.e(), key)
            val downloader = DownloadTask(targetFile, pageUrl)
            downloader.maxSize = 33554432L
            downloader.tag = "i"
            RequestTracker.currentDownload = downloader
            downloader.listener = SubtitleLoadTask(
                downloader, searchId, item, onSuccess, onError
            )
            val runnable = DispatchRunnable(downloader, 0)
            downloader.future = ExecutorHolder.networkExecutor.submit(runnable)
            return
        }

        // Single file — select directly
        val sub = item.toSub()
        controller.selectSubtitle(sub)
        k0()
    }

    // ── Helpers ──

    val keyword: String
        get() {
            val text = (binding!!.keyword as TextInputEditText).text ?: return ""
            // Trims every char up to space, so "  foo\n" becomes "foo"; missing text gives an
            // empty string.
            return text.toString().trim { it <= ' ' }
        }

    fun showError(e: Exception) {
        // The list stays visible if it has items; the toast shows the message, or error_empty when
        // it is null or empty.
        showList((adapter.items as ArrayList<Any>).size == 0)
        val message = e.message
        ComponentHolder.showToast(
            if (TextUtils.isEmpty(message))
                DisplayUtils.getString2(R.string.error_empty)
            else message!!
        )
    }

    fun fetchSearchResults() {
        updateBackState()
        val onSuccess = ResultHandler(this, 1)
        val onError = ResultHandler(this, 2)
        RequestTracker.cancel()

        val searchId: Int = RequestTracker.requestId.get()
        // Only the first entry of searchUrls is used; an address HttpUrl cannot parse throws at
        // the !!.
        val pageUrl = searchUrls[0]
        val httpUrl = HttpUrl.parse(pageUrl)!!.newBuilder()
            .addQueryParameter("token", PlayerSettings.getSubtitleSearchToken())
        val query = StringUtils.normalize(lastKeyword)
        // Example: lastKeyword "foo" on pageIndex 0 adds q with the normalized keyword, cnt=15,
        // pos=0 and filelist=1 after the token.
        httpUrl.addQueryParameter("q", query)
        httpUrl.addQueryParameter("cnt", 15.toString())
        httpUrl.addQueryParameter("pos", pageIndex.toString())
        httpUrl.addQueryParameter("filelist", "1")

        val call = HttpClientHolder.newGetCall(httpUrl.build().toString(), "i")
        call.enqueue(
            ErrorConsumer(
                searchId,
                RequestTracker.requestId,
                app.discovery.SubtitleMapper(27),
                onSuccess,
                onError
            )
        )
    }

    companion object {
        /** The subtitle search service's search address; a run or test points it at the server stand-in. */
        @JvmField
        val searchUrls = arrayOf("https://api.assrt.net/v1/sub/search")
    }
}
