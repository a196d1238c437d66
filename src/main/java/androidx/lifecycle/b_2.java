/*
 * Indexes c_2 method references by lifecycle event and invokes a list of them reflectively on a
 * target, with the arguments each reference's call type asks for.
 */
package androidx.lifecycle;

import logging.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class b_2 {
    public final HashMap b;
    public final HashMap a;

    /**
     * Keeps the given reference-to-event map in b and builds its inverse in a: one list per event,
     * in the map's iteration order.
     */
    public b_2(HashMap hashMap) {
        b = hashMap;
        a = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            Lifecycle.Event event = (Lifecycle.Event) entry.getValue();
            List list = (List) a.get(event);
            if (list == null) {
                list = new ArrayList();
                a.put(event, list);
            }
            list.add((c_2) entry.getKey());
        }
    }

    /**
     * Invokes the methods from last to first, passing the arguments that each one's call type takes.
     */
    public static void a(List list, LifecycleOwner source, Lifecycle.Event event, Object target) {
        if (list != null) {
            // Counts down from the last index, so the reference added last is called first.
            int size = list.size() - 1;
            while (size >= 0) {
                c_2 reference = (c_2) list.get(size);
                Method method = reference.b;
                try {
                    int callType = reference.a;
                    if (callType != 0) {
                        if (callType != 1) {
                            if (callType == 2) {
                                method.invoke(target, source, event);
                            }
                        } else {
                            method.invoke(target, source);
                        }
                    } else {
                        // Call type 0 passes a null argument array, which reflection treats as no
                        // arguments. Types other than 0, 1 and 2 invoke nothing but still advance.
                        method.invoke(target, null);
                    }
                    size--;
                } catch (InvocationTargetException e) {
                    // A throwing observer method stops the loop: its cause goes to okio.a_2.h, and
                    // the entries before it are never called.
                    okio.a_2.h("Failed to call observer method", e.getCause());
                    return;
                } catch (IllegalAccessException e) {
                    Logger.propagate(e);
                    return;
                }
            }
        }
    }
}
