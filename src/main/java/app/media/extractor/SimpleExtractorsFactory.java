/*
 * Returns arrays of extractor objects, one fixed set for each variant value chosen at
 * construction.
 */
package app.media.extractor;

import app.media.extractor.d_2;

import b4.l_2;

import l4.e_2;
import l4.l0_2;
import l4.q0_2;

import t2.q_2;
import t2.t_2;

import x3.m_2;

public final class SimpleExtractorsFactory implements t_2 {
    /**
     * Which set c() makes: 0 is the app's own formats (d_2), 8 the empty set, the others one
     * Media3 extractor each.
     */
    public final int variant;

    /** The empty set of extractors. */
    public SimpleExtractorsFactory() {
        this.variant = 8;
    }

    /**
     * Takes any int without a range check, and an unlisted value gets the default branch in c().
     */
    public SimpleExtractorsFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final q_2[] c() {
        // New instances are built on every call. Variant 8 gives an empty array, and any value
        // outside 0 to 10 falls to the default, a single y3.d_2.
        switch (this.variant) {
            case 0:
                return new q_2[]{new d_2()};
            case 1:
                return new q_2[]{new c3.b_2()};
            case 2:
                return new q_2[]{new l4.a_2()};
            case 3:
                return new q_2[]{new l4.c_2()};
            case 4:
                return new q_2[]{new e_2(0)};
            case 5:
                return new q_2[]{new l0_2()};
            case 6:
                return new q_2[]{new q0_2(1)};
            case 7:
                return new q_2[]{new m4.d_2()};
            case 8:
                return new q_2[0];
            case 9:
                return new q_2[]{new u2.a_2()};
            case 10:
                return new q_2[]{new m_2(l_2.a, 16)};
            default:
                return new q_2[]{new y3.d_2()};
        }
    }
}
