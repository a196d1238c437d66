/*
 * Immutable card data filled by VodApi.parse. Every field is set once in the constructor, and the
 * tags reference is stored as passed in.
 */
package app.vod;

import java.util.List;

/** One card of the rank, weekly and guess lanes: a title with its poster, text, tags and scores. */
public final class VodItem {
    public final String name;
    /** Poster URL. */
    public final String pic;
    /** The line under the title (the guess lane's "matched tags" text). */
    public final String desc;
    /**
     * Tag texts in card order. VodApi.parse always passes a list, which may be empty.
     */
    public final List<String> tags;
    /** The episode label; empty hides it. */
    public final String episode;
    /** The heat label of the rank lane. */
    public final String heat;
    /** The id or link the card opens. */
    public final String link;
    /** Place in the rank lane, from 1. */
    public final int rank;
    /** How well the card matches the watch history, in percent. */
    public final int match;

    /**
     * No argument is checked. From VodApi, absent string values arrive as "" and an absent match
     * as 0.
     */
    public VodItem(String name, String pic, String desc, List<String> tags, String episode, String heat,
            String link, int rank, int match) {
        this.name = name;
        this.pic = pic;
        this.desc = desc;
        this.tags = tags;
        this.episode = episode;
        this.heat = heat;
        this.link = link;
        this.rank = rank;
        this.match = match;
    }
}
