package app.viewmodel;

import com.solreza.app.bean.Result;

import java.util.concurrent.Callable;

import app.vod.VodRepository;

/** Fetches one video's detail from its site (kind 1). */
public final class DetailTask implements Callable<Result> {

    public final String siteKey;
    public final String vodId;
    public final int kind;

    public DetailTask(String siteKey, String vodId, int kind) {
        this.siteKey = siteKey;
        this.vodId = vodId;
        this.kind = kind;
    }

    @Override
    public Result call() throws Exception {
        return VodRepository.fetchDetail(siteKey, vodId);
    }
}
