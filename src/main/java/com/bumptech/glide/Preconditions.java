/*
 * Static checks that only throw, plus two channel-mode helpers that pass both arguments straight
 * to h_2.
 */
package com.bumptech.glide;

/** Argument and state checks of the audio filter builder. */
public final class Preconditions {

    /** Throws IllegalArgumentException when the condition is false. */
    public static void checkCondition(boolean condition) {
        if (!condition) {
            // No message is given, so only the stack trace shows which check failed.
            throw new IllegalArgumentException();
        }
    }

    /** Throws IllegalStateException when the builder is frozen (notFrozen false). */
    public static void checkNotFrozen(boolean notFrozen) {
        // Takes the negation of the frozen state, so callers pass !frozen and true passes.
        if (!notFrozen) {
            throw new IllegalStateException("The filter chain is already complete");
        }
    }

    /** The channel mode clamped to 0..3 when the channel count allows it, else 0. */
    public static int clampIfValid(int mode, int channelCount) {
        return h_2.V(mode, channelCount);
    }

    /** Whether the channel mode is allowed for the channel count. */
    public static boolean isValidPairing(int mode, int channelCount) {
        return h_2.N(mode, channelCount);
    }
}
