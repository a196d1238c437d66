/*
 * Tests the source switch's search hits with one of two comparisons chosen by kind, casting the
 * hit and the target to the types that kind expects.
 */
package app.predicate;

import com.solreza.app.bean.Vod;

import java.util.function.Predicate;

import app.dialog.SourceSwitchDialog;

/**
 * Matches the hits of the source switch. Kind 15 (target: the dialog) accepts a hit named exactly
 * as the video searched for; kind 16 (target: a hit) accepts a listed source from the same site.
 */
public final class MatchPredicate implements Predicate<Object> {

    public final Object target;
    public final int kind;

    public MatchPredicate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        Vod vod = (Vod) item;
        if (kind == 15) {
            return vod.getName().equals(((SourceSwitchDialog) target).name);
        }
        return vod.getSiteKey().equals(((Vod) target).getSiteKey());
    }
}
