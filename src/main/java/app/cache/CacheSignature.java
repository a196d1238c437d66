/*
 * Cache key built from one string: equals and hashCode both use only that string, so equal strings
 * give equal keys with matching hashes, as hash-based caches need. value must not be null, since
 * both methods call it.
 */
package app.cache;

import y7.b_2;

/** A cache signature made of one string: two signatures match when their strings are equal. */
public final class CacheSignature implements b_2 {
    public final String value;

    public CacheSignature(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CacheSignature && value.equals(((CacheSignature) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "CacheSignature{value=" + value + '}';
    }
}
