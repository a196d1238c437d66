/*
 * A callback that passes every value it receives, unchanged, to target.f.
 */
package app.viewmodel;

import androidx.lifecycle.e0_2;

import java.util.function.Consumer;

/** Publishes a request's answer in a live data (kinds 4 and 5: the detail and the play URL). */
public final class LiveDataSetter implements Consumer<Object> {

    public final e0_2 target;
    public final int kind;

    public LiveDataSetter(e0_2 target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        target.f(value);
    }
}
