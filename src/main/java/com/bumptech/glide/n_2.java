/*
 * Holds one HashMap in a, created new by the constructor for every mode value.
 */
package com.bumptech.glide;

import java.util.HashMap;

public final class n_2 {
    public final HashMap a;

    public n_2(int mode) {
        switch (mode) {
            case 1:
                this.a = new HashMap();
                new HashMap();
                break;
            default:
                this.a = new HashMap();
                break;
        }
    }
}
