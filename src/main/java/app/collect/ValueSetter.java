package app.collect;

import androidx.lifecycle.e0_2;

import com.solreza.app.bean.Result;

import java.util.function.Consumer;

/**
 * Posts a search's outcome to a live data: kind 2 posts the result, kind 3 (failure) posts an empty
 * result, so the observers see every request end.
 */
public final class ValueSetter implements Consumer<Object> {
    private final e0_2 liveData;
    private final int kind;

    public ValueSetter(e0_2 liveData, int kind) {
        this.liveData = liveData;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 2) {
            liveData.f(value);
        } else {
            liveData.f(Result.empty());
        }
    }
}
