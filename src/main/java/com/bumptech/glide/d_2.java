package com.bumptech.glide;

import com.google.common.primitives.Longs;

/**
 * The base of the app's database access objects, which the shortening placed beside Glide
 * together with static helpers of the app's own.
 */
public abstract class d_2 {
    /** The arrays one after another in one new array; Guava's Longs.concat does the work. */
    public static long[] j(long[][] arrays) {
        return Longs.concat(arrays);
    }
}
