/*
 * Holds only the sending manager; listeners read any details from it.
 */
package preload;

/** A preload result or failure as the preload manager sends it to its listeners. */
public final class PreloadEvent {
    /** The manager that sent it. */
    public final a5.k_2 manager;

    public PreloadEvent(a5.k_2 manager) {
        this.manager = manager;
    }
}
