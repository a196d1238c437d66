/*
 * Describes card layout for the video grid. Getters fall back to rect with a 3:4 ratio when the
 * config leaves fields out, and getViewType maps the type string to the adapter's view kind.
 */
package com.solreza.app.bean;

import com.google.gson.annotations.SerializedName;

/** How a site or category shows its video cards: "rect" posters, "oval" round icons or a "list", with a width/height ratio. */
public class Style {

    @SerializedName("type")
    private String type;
    /** Card width divided by height. */
    @SerializedName("ratio")
    private float ratio;

    public Style(String type, float ratio) {
        this.type = type;
        this.ratio = ratio;
    }

    /** Portrait poster cards, three by four. */
    public static Style rect() {
        return new Style("rect", 0.75f);
    }

    public String getType() {
        return type == null ? "rect" : type;
    }

    public float getRatio() {
        // Example: ratio 0 gives 1.0 with type oval and 0.75 with any other type; ratio 6 is
        // capped to 4.0.
        return ratio <= 0 ? (getType().equals("oval") ? 1.0f : 0.75f) : Math.min(4.0f, ratio);
    }

    /** The adapter's view type: 0 rect, 1 oval, 2 list. */
    public int getViewType() {
        // Unknown types, and a null type read as rect, all give 0.
        switch (getType()) {
            case "oval":
                return 1;
            case "list":
                return 2;
            default:
                return 0;
        }
    }
}
