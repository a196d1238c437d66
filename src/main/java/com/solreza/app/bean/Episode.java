/*
 * Models an episode, either parsed from JSON or built with create, which also takes the first run
 * of digits in the name as the episode number. rule, getScore and equals let a flag find the
 * episode that a history or an earlier source named. number and selected are transient, so Gson
 * skips them, but writeToParcel carries both when an episode passes through a Parcel.
 */
package com.solreza.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One episode of a play source: its name, its play address and whether it is the one playing. */
public class Episode implements android.os.Parcelable {

    /**
     * Finds the first run of digits; Java's \d matches only ASCII digits by default.
     */
    private static final Pattern NUMBER = Pattern.compile("(\\d+)");

    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    /** The episode number found in the name, or -1. */
    private transient int number = -1;
    private transient boolean selected;

    public static Episode create(String name, String url) {
        Episode episode = new Episode();
        episode.name = name;
        episode.url = url;
        // A null name is matched as empty, so it yields no number and the number stays -1.
        Matcher matcher = NUMBER.matcher(name == null ? "" : name);
        // Only the first run counts: "S02E05" gives 2, and "Episode 12" gives 12.
        if (matcher.find()) {
            try {
                episode.number = Integer.parseInt(matcher.group(1));
            } catch (NumberFormatException ignored) {
                episode.number = -1;
            }
        }
        return episode;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public int getNumber() {
        return number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void deselect() {
        this.selected = false;
    }

    /** Whether {@code remarks} names this episode: its name contains it, or both carry the same number. */
    public boolean rule(String remarks) {
        // Containment is tested both ways. Remarks "Episode 3" match an episode named "3", and
        // remarks "3" match one named "Episode 3".
        if (getName().contains(remarks) || remarks.contains(getName())) return true;
        Matcher matcher = NUMBER.matcher(remarks);
        // Numbers are compared after parseInt, so leading zeros don't matter: remarks "EP07" match
        // an episode numbered 7. An episode whose name has no digits (-1) fails at the first test
        // and never matches on number.
        return number >= 0 && matcher.find() && String.valueOf(number).equals(String.valueOf(Integer.parseInt(matcher.group(1))));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Episode)) return false;
        Episode other = (Episode) obj;
        // Identity is name plus url, both read through the getters so null counts as empty. Number
        // and selection are left out, so a selected copy equals an unselected one.
        return getName().equals(other.getName()) && getUrl().equals(other.getUrl());
    }

    @Override
    public int hashCode() {
        // Built from the same two values that equals compares, so equal episodes hash alike.
        return 31 * getName().hashCode() + getUrl().hashCode();
    }

    /** Rebuilds an episode that a fragment's arguments or result carried through a Parcel. */
    public static final android.os.Parcelable.Creator<Episode> CREATOR = new android.os.Parcelable.Creator<Episode>() {
        @Override
        public Episode createFromParcel(android.os.Parcel source) {
            // Reads in exactly the order writeToParcel writes: name, url, number, selected.
            // Changing one side without the other makes the parcel read back wrongly.
            Episode episode = new Episode();
            episode.name = source.readString();
            episode.url = source.readString();
            episode.number = source.readInt();
            episode.selected = source.readInt() != 0;
            return episode;
        }

        @Override
        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags value is 0.
        return 0;
    }

    /** Writes the episode with its number and selection, which stay out of JSON. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(number);
        dest.writeInt(selected ? 1 : 0);
    }

    /** A search for an episode among others: the episode looked for and whether it was found. */
    public static final class Rule {
        private final Episode episode;
        private final boolean found;

        public Rule(Episode episode, boolean found) {
            this.episode = episode;
            this.found = found;
        }

        public Episode episode() {
            return episode;
        }

        public boolean find() {
            return found;
        }
    }

    /**
     * How well this episode matches the one played before a source switch: 3 for the same name, 2
     * for the same number, 1 when one name contains the other, 0 for no match.
     */
    public int getScore(String name, int number) {
        // An empty name returns 0 before the containment test, which an empty string would
        // otherwise pass for every episode.
        if (name == null || name.isEmpty()) return 0;
        // Example with name "Episode 5" and number 5: an episode named "Episode 5" scores 3, one
        // named "EP05" (number 5) scores 2, and one named "Episode" (number -1) scores 1 because
        // the given name contains it.
        if (getName().equals(name)) return 3;
        // The test needs number >= 0, so two digitless names, both -1, don't score as matching
        // numbers.
        if (number >= 0 && this.number == number) return 2;
        return getName().contains(name) || name.contains(getName()) ? 1 : 0;
    }
}
