/*
 * Keeps objects in an insertion-ordered map. Clearing empties the map first and then calls a() on
 * each former value. toString shows the class name, the hex hash code and the current keys.
 */
package androidx.lifecycle;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.text.CharsKt;

public final class ViewModelStore {
    public final LinkedHashMap a;

    public ViewModelStore() {
        a = new LinkedHashMap();
    }

    public final void a() {
        LinkedHashMap linkedHashMap = a;
        // The values are copied before the map is cleared, so clearing it, or any change made
        // while a() runs, does not disturb the loop.
        Collection<x0_2> values = MapsKt.toMap(linkedHashMap).values();
        linkedHashMap.clear();
        for (x0_2 value : values) {
            value.a();
        }
    }

    @Override
    public final String toString() {
        String simpleName = Reflection.getOrCreateKotlinClass(ViewModelStore.class).getSimpleName();
        if (simpleName == null) {
            simpleName = "ViewModelStore";
        }
        Set keys = CollectionsKt.toSet(a.keySet());
        String num = Integer.toString(hashCode(), CharsKt.checkRadix(16));
        num.getClass();
        StringBuilder sb = new StringBuilder(simpleName);
        sb.append('@');
        sb.append(num);
        sb.append("(keys=");
        sb.append(keys);
        sb.append(')');
        return sb.toString();
    }
}
