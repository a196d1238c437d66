/*
 * Holds one filter option, read by Gson or built with create; its identity is its name and value
 * together. Selection is transient screen state, set either directly or by comparing with the
 * chosen option.
 */
package com.solreza.app.bean;

import com.google.gson.annotations.SerializedName;

/** One option of a filter: its shown name (n) and the value sent to the site (v). */
public class Value {

    @SerializedName("n")
    private String n;
    @SerializedName("v")
    private String v;
    /**
     * Transient, so Gson neither reads nor writes it.
     */
    private transient boolean selected;

    public Value() {
    }

    public Value(String n, String v) {
        this.n = n;
        this.v = v;
    }

    /** A value named n with the value v. */
    public static Value create(String n, String v) {
        return new Value(n, v);
    }

    public String getN() {
        return n == null ? "" : n;
    }

    public String getV() {
        return v == null ? "" : v;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Selects this value when it is the given one. */
    public void setSelected(Value value) {
        this.selected = this.equals(value);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void trans() {
        // Only the shown name is converted, and v goes to the site unchanged; this changes n,
        // which equals and hashCode read, so convert before putting the value in a hash-based
        // collection.
        n = Trans.s2t(n);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Value)) return false;
        Value other = (Value) obj;
        // Both must match: two options with the same name but different values are distinct.
        return getN().equals(other.getN()) && getV().equals(other.getV());
    }

    @Override
    public int hashCode() {
        return 31 * getN().hashCode() + getV().hashCode();
    }
}
