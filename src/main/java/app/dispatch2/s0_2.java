/*
 * c is the single abstract method, so a lambda can implement it.
 */
package app.dispatch2;

import g1.m3_2;

/** Told when the video size changes. */
public interface s0_2 {

    void c(m3_2 videoSize);
}
