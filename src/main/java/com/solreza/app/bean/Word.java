/*
 * Turns a word service's JSON answer into a list of words: any answer Gson can't read as that
 * shape, and an empty one, gives an empty Word, and the getters never hand back null.
 */
package com.solreza.app.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A list of search words (hot words or suggestions) as the word services answer it. */
public class Word {

    @SerializedName("data")
    private List<Data> data;

    /** The words in {@code json}; an answer that is not such a list gives none. */
    public static Word objectFrom(String json) {
        try {
            Word word = new Gson().fromJson(json, Word.class);
            // Gson returns null for empty input, which would otherwise reach callers as a null
            // Word.
            return word == null ? new Word() : word;
        } catch (JsonParseException | IllegalStateException e) {
            return new Word();
        }
    }

    public List<Data> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    /** One word. */
    public static class Data {

        /**
         * Either key fills title.
         */
        @SerializedName(value = "title", alternate = {"name"})
        private String title;

        public String getTitle() {
            return title == null ? "" : title.trim();
        }

        public void trans() {
            title = Trans.s2t(title);
        }
    }
}
