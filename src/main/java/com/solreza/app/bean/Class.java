/*
 * Gson model of a site category that also travels through a Parcel. writeToParcel writes the plain
 * fields as strings and the style and filter list as JSON, and CREATOR reads them back in the same
 * order, so both sides must change together. The filters and the selection are transient to Gson
 * but kept by the Parcel.
 */
package com.solreza.app.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** One category of a site's home answer (type_id, type_name), with the filters it offers. */
public class Class implements android.os.Parcelable {

    @SerializedName("type_id")
    private String typeId;
    @SerializedName("type_name")
    private String typeName;
    /** "1" for the site's home page entry, which the category tabs skip. */
    @SerializedName("type_flag")
    private String typeFlag;
    /** The category's card style, or null for the site's. */
    @SerializedName("style")
    private Style style;
    private transient List<Filter> filters = new ArrayList<>();
    private transient boolean selected;

    public String getTypeId() {
        return typeId == null ? "" : typeId;
    }

    public String getTypeName() {
        return typeName == null ? "" : typeName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isHome() {
        // An id of "home" or a flag of "1" marks the home entry.
        return "home".equals(typeId) || "1".equals(typeFlag);
    }

    /** Whether the category opens as a folder list ("1" flag on a non-home entry). */
    public boolean isFolder() {
        return "folder".equals(typeFlag);
    }

    public Style getStyle() {
        return style;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    /** Sets the category's filters; null leaves none. */
    public void setFilters(List<Filter> filters) {
        // Keeps filters non-null; CREATOR also goes through here, so a list that reads back as
        // null comes out empty.
        this.filters = filters == null ? new ArrayList<>() : filters;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void trans() {
        // Overwrites typeName with what Trans.s2t returns for it; the previous name is not kept.
        typeName = Trans.s2t(typeName);
    }

    /** Rebuilds a category that FolderFragment's arguments carried through a Parcel. */
    public static final android.os.Parcelable.Creator<Class> CREATOR = new android.os.Parcelable.Creator<Class>() {
        @Override
        public Class createFromParcel(android.os.Parcel source) {
            Gson gson = new Gson();
            Class item = new Class();
            item.typeId = source.readString();
            item.typeName = source.readString();
            item.typeFlag = source.readString();
            // A null style was written as the JSON text "null", which Gson reads back as null.
            item.style = gson.fromJson(source.readString(), Style.class);
            item.setFilters(gson.fromJson(source.readString(), new TypeToken<List<Filter>>() {}.getType()));
            // Selection is read last because writeToParcel writes it last, as an int where 1 means
            // true.
            item.selected = source.readInt() != 0;
            return item;
        }

        @Override
        public Class[] newArray(int size) {
            return new Class[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the category with its style and filters (the transient ones too, as JSON). */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        Gson gson = new Gson();
        dest.writeString(typeId);
        dest.writeString(typeName);
        dest.writeString(typeFlag);
        dest.writeString(gson.toJson(style));
        // filters is never null here, because it is only set by its initialiser and setFilters; an
        // empty list is written as "[]".
        dest.writeString(gson.toJson(filters));
        dest.writeInt(selected ? 1 : 0);
    }
}
