/*
 * A Supplier whose kind chooses what get returns: kind 0 gives the engine of a PlaybackController
 * held in value, and any other kind converts a Kotlin Sequence held in value into a Stream.
 */
package app.playback;

import java.util.function.Supplier;

import kotlin.sequences.Sequence;
import kotlin.streams.jdk8.StreamsKt;

public final class ValueSupplier
implements Supplier {
    public final int kind;
    public final Object value;

    public ValueSupplier(Object object, int n) {
        this.kind = n;
        this.value = object;
    }

    public final Object get() {
        switch (this.kind) {
            default: {
                Sequence sequence = (Sequence)this.value;
                return StreamsKt.asStream(sequence);
            }
            // Case 0 falls out of the switch to the engine return below.
            case 0: 
        }
        return ((PlaybackController)this.value).engine;
    }
}
