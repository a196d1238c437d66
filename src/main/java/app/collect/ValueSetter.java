/*
 * A Consumer whose accept posts to the main thread. Only kind 2 passes the value through; every
 * other kind sets Result.empty() whatever value it is given, so kind 3 with an exception as its
 * value sets an empty result.
 */
package app.collect;

import androidx.lifecycle.e0_2;

import com.solreza.app.App;
import com.solreza.app.bean.Result;

import java.util.function.Consumer;

/**
 * Sets a search's outcome on a live data, each on its own turn of the main thread: kind 2 sets the
 * result, kind 3 (failure) an empty result, so the observers see every request end.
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
        App.post(() -> liveData.h(kind == 2 ? value : Result.empty()));
    }
}
