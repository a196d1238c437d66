/* Stand-in for Glide's GenericTransitionOptions under its shortened name. */
package com.bumptech.glide;

import x7.TransitionFactories;

/**
 * The transition a request shows its result with.
 */
public final class a_2 {
    /** The transition. */
    public TransitionFactories c;
}
