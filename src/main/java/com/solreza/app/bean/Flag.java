/*
 * Models one play source and its episodes, filled from JSON or parsed by createEpisode from a
 * "name$url#name$url" string. The flag name alone is its identity, which setSelected and equals
 * use to pick the selected source. toggle keeps the selected episode and its index in position in
 * step, and find turns a remembered episode name back into an episode.
 */
package com.solreza.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One play source of a video (a "flag"): its name and its episodes, one of which may be selected. */
public class Flag {

    @SerializedName("flag")
    private String flag;
    @SerializedName("episodes")
    private List<Episode> episodes = new ArrayList<>();
    private transient boolean selected;
    /** The selected episode's index, or -1. */
    private transient int position = -1;

    public static Flag create(String flag) {
        Flag item = new Flag();
        item.flag = flag;
        return item;
    }

    /** Adds the episodes of "name$url#name$url"; an entry without "$" is named by its number. */
    public void createEpisode(String data) {
        // String.split drops trailing empty strings, so "a$u#" yields a single part.
        String[] parts = data.contains("#") ? data.split("#") : new String[]{data};
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            // Empty parts are skipped but still use up an index: "u1##u3" splits into ["u1", "",
            // "u3"] and gives episodes named "1" and "3".
            if (part.isEmpty()) continue;
            // Only the first "$" divides the name from the url, so a url may itself contain "$".
            // Episodes are appended after any already in the list.
            int split = part.indexOf('$');
            if (split < 0) episodes.add(Episode.create(String.valueOf(i + 1), part));
            else episodes.add(Episode.create(part.substring(0, split), part.substring(split + 1)));
        }
    }

    public String getFlag() {
        return flag == null ? "" : flag;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Selects this flag when it is the given one. */
    public void setSelected(Flag item) {
        this.selected = this.equals(item);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Selects the given episode in the selected flag and clears every other episode. */
    public void toggle(boolean selected, Episode episode) {
        // position is reset only when selecting. With selected false, every episode is cleared
        // while position keeps its earlier value.
        if (selected) setPosition(-1);
        for (int i = 0; i < episodes.size(); i++) {
            Episode item = episodes.get(i);
            boolean match = selected && item.equals(episode);
            item.setSelected(match);
            // If the list holds several episodes equal to the given one, position ends on the last
            // of them.
            if (match) setPosition(i);
        }
    }

    /**
     * The episode that {@code remarks} names: an exact name, then a name that contains it or its
     * number; with {@code fallback}, the first episode when none matches.
     */
    public Episode find(String remarks, boolean fallback) {
        if (episodes.isEmpty()) return null;
        // Null or empty remarks skip matching, since rule with an empty string would accept every
        // episode.
        if (remarks != null && !remarks.isEmpty()) {
            // The exact pass must come first. With episodes "1" and "10" and remarks "10", rule
            // would already accept "1" because "10" contains "1".
            for (Episode episode : episodes) if (episode.getName().equals(remarks)) return episode;
            for (Episode episode : episodes) if (episode.rule(remarks)) return episode;
        }
        return fallback ? episodes.get(0) : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Flag)) return false;
        // Sources compare by name alone, so the bare Flag from History.getFlag can locate the full
        // source in a list.
        return getFlag().equals(((Flag) obj).getFlag());
    }

    @Override
    public int hashCode() {
        return getFlag().hashCode();
    }
}
