package subtitle;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts subtitle requests; only the result of the latest one is shown. */
public final class SubtitleState {

    public static final AtomicInteger counter = new AtomicInteger();

    private SubtitleState() {
    }
}
