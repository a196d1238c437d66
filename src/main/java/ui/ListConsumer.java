/*
 * One callback that takes a raw, untyped List and returns nothing.
 */
package ui;

import java.util.List;

/** Takes a list that a background load produced, on the main thread. */
public interface ListConsumer {
    void accept(List list);
}
