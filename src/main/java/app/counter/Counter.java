/*
 * Holds one public int that its holders change in place; it starts at zero.
 */
package app.counter;

/**
 * A mutable count that several parts of the player share: the mpv player's end-file events still
 * to absorb, one for each load or stop that ends the file playing.
 */
public final class Counter {
    public int count;
}
