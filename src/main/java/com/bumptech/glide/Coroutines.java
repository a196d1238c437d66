/*
 * Adds one gain filter pair to the audio chain after checking that the chain can still change.
 */
package com.bumptech.glide;

import app.ui.chips.ChipSelectionManager;

/** Adds plain gain stages to the audio filter chain. */
public final class Coroutines {

    /**
     * Adds a "volume" stage of gain hundredths of a dB, paired with its neutral 0 dB variant. A
     * zero gain adds nothing unless the per-channel stage is active, which keeps the chain's shape.
     */
    public static void addGainStage(ChipSelectionManager chain, String name, int gain, boolean spatialStage) {
        // The early return comes before the frozen check, so a zero gain without the spatial stage
        // never throws, even on a complete chain.
        if (gain == 0 && !spatialStage) {
            return;
        }
        // Throws IllegalStateException while chain.singleChoice is set.
        Preconditions.checkNotFrozen(!chain.singleChoice);
        String label = ChipSelectionManager.joinWithAt("volume", name);
        // Example: gain 350 is passed on as 3.5, with 2 as the digit count.
        String gainText = ChipSelectionManager.formatDecimal(gain / 100.0, 2);
        chain.appendPair(label + "=volume=" + gainText + "dB", label + "=volume=0.00dB");
    }
}
