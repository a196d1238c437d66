/*
 * Pairs a reflective Method with a call type. Two pairs are equal when they have the same call
 * type and method name. The constructor makes the method accessible once, so it can be invoked
 * later even if it is not public.
 */
package androidx.lifecycle;

import java.lang.reflect.Method;

/**
 * The app's copy of ClassesInfoCache.MethodReference: an observer method annotated for a lifecycle
 * event and how many arguments it takes.
 */
public final class c_2 {
    /** Call type: 0 no arguments, 1 the owner, 2 the owner and the event. */
    public final int a;
    public final Method b;

    public c_2(int callType, Method method) {
        a = callType;
        b = method;
        b.setAccessible(true);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof c_2)) {
            return false;
        }
        c_2 that = (c_2) other;
        // Parameter types are not compared, so two overloads with one name and one call type count
        // as equal.
        return a == that.a && b.getName().equals(that.b.getName());
    }

    @Override
    public int hashCode() {
        return a * 31 + b.getName().hashCode();
    }
}
