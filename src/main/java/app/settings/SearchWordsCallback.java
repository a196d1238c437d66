/*
 * Receives the HTTP reply to a hot-word or suggestion request, parses it into words and posts an
 * ApplyResultsTask that decides whether the result still applies. It carries the request token and
 * the keyword captured when the request was made.
 */
package app.settings;

import android.text.TextUtils;

import com.solreza.app.App;
import com.solreza.app.bean.Word;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import network.Callback;
import okhttp3.Call;
import okhttp3.Response;

public final class SearchWordsCallback extends Callback {
    public final String keyword;
    public final SearchFragment owner;
    public final int requestId;
    public final boolean isHot;

    public SearchWordsCallback(SearchFragment owner, boolean isHot, int requestId, String keyword) {
        this.owner = owner;
        this.isHot = isHot;
        this.requestId = requestId;
        this.keyword = keyword;
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // try-with-resources closes the response on every path, including a skipped update or a
        // parse failure.
        try (Response closing = response) {
            // A cancelled call or a missing body produces no update.
            if (!call.isCanceled() && closing.body() != null) {
                String string = closing.body().string();
                if (!TextUtils.isEmpty(string)) {
                    List data = Word.objectFrom(string).getData();
                    // Hot lists keep up to 10 words and suggestions up to 8; for example, 12
                    // suggestions are cut to 8 and 5 hot words stay at 5.
                    int limit = this.isHot ? 10 : 8;
                    // The limited words are copied out of the subList view, and the raw response
                    // text is passed along so ApplyResultsTask can cache it for hot results.
                    App.post(new ApplyResultsTask(this, this.requestId, this.keyword, this.isHot, new ArrayList<>(data.subList(0, Math.min(data.size(), limit))), string));
                }
            }
        } catch (RuntimeException ignored) {
            // an unparsable response leaves the word list unchanged
        }
    }
}
