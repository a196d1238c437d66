/*
 * Holds unsynchronized HashMaps and a HashSet as public mutable fields; any locking is left to the
 * code that shares an instance.
 */
package cache;

import java.util.HashMap;
import java.util.HashSet;

/** A store of loaded resources by key, with the keys in use, the loads pending and the one current. */
public final class CacheStore {
    public final HashMap entries = new HashMap();
    public final HashMap keys = new HashMap();
    public final HashMap resources = new HashMap();
    public final HashSet pending = new HashSet();
    public Object current;
}
