/*
 * Models one filter of a category parsed from JSON, together with its values. setSelected and
 * handleValue mark one value as chosen, and trans converts the filter's name and each value's name
 * through Trans.s2t.
 */
package com.solreza.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One filter of a category (area, year, sort...): its request key, its name, its values and the one chosen. */
public class Filter {

    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    /** The value chosen when nothing is chosen; null when the filter starts on "all". */
    @SerializedName("init")
    private String init;
    @SerializedName("value")
    private List<Value> value = new ArrayList<>();

    public String getKey() {
        return key == null ? "" : key;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getInit() {
        return init;
    }

    public List<Value> getValue() {
        // A null list, as from JSON "value": null, yields a new empty list on each call, so items
        // added to it are not kept.
        return value == null ? new ArrayList<>() : value;
    }

    /** Selects the value whose v is {@code v} and hands {@code v} back. */
    public String setSelected(String v) {
        // Every value is rewritten on each call, so a v that matches none leaves nothing selected.
        for (Value item : getValue()) item.setSelected(item.getV().equals(v));
        // Hands v back so the caller can store the chosen value in the same step.
        return v;
    }

    /** Marks {@code value} selected among the filter's values and clears the others. */
    public static void handleValue(Filter filter, Value value) {
        for (Value item : filter.getValue()) item.setSelected(value);
    }

    /** Converts a value's shown name for the device's script. */
    public static void processValue(Value value) {
        value.trans();
    }

    public void trans() {
        name = Trans.s2t(name);
        for (Value item : getValue()) item.trans();
    }
}
