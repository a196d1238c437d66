/*
 * Holds one weak reference in a mutable field a.
 */
package androidx.lifecycle;

import java.lang.ref.WeakReference;

public final class c1_2 {
    public WeakReference a;
}
