/*
 * A callable for an executor. call fetches one detail through VodRepository and pairs it with the
 * site key and id it was created with, so whoever gets the result can match it to its request.
 */
package app.viewmodel;


import java.util.concurrent.Callable;

import app.vod.VodRepository;
import results.KeyedResult;

/** Fetches one video's detail from its site (kind 1), keyed by the site key and id asked for. */
public final class DetailTask implements Callable<KeyedResult> {

    public final String siteKey;
    public final String vodId;
    public final int kind;

    public DetailTask(String siteKey, String vodId, int kind) {
        this.siteKey = siteKey;
        this.vodId = vodId;
        this.kind = kind;
    }

    @Override
    public KeyedResult call() throws Exception {
        // An IOException from the fetch escapes call and reaches the caller through the executor's
        // Future.
        return new KeyedResult(siteKey, vodId, VodRepository.fetchDetail(siteKey, vodId));
    }
}
