/*
 * Holds only a shared atomic int. Callers increment it and later compare the value they saw, to
 * detect that a newer lookup has started.
 */
package app.vod;

import java.util.concurrent.atomic.AtomicInteger;

/** The id of the latest danmaku lookup: bumped before each one, so an older answer can tell it is stale. */
public final class IdCounter {
    public static final AtomicInteger counter = new AtomicInteger();

    private IdCounter() {
    }
}
