/*
 * Turns a JSON answer body into Danmaku sources and drops every entry whose url is missing or
 * empty.
 */
package com.hierynomus.smbj.transport.tcp.async;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solreza.app.bean.Danmaku;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A parsing function of the app's own that the shortening placed in this package; its role is
 * picked by kind. Kind 26 reads the user's danmaku API answer: a JSON array of danmaku sources
 * ({name, url}), or an object holding that array under "data" or "list".
 */
public final class a_2 implements Function<String, List<Danmaku>> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public List<Danmaku> apply(String body) {
        JsonElement root = JsonParser.parseString(body);
        if (root.isJsonObject()) {
            JsonElement data = root.getAsJsonObject().get("data");
            // "data" wins over "list"; when the chosen value is not an array, or neither key
            // exists, the result is empty, so {"data":{}} yields no items even when "list" holds
            // some.
            root = data != null ? data : root.getAsJsonObject().get("list");
        }
        List<Danmaku> items = new ArrayList<>();
        if (root != null && root.isJsonArray()) {
            Gson gson = new Gson();
            for (JsonElement element : root.getAsJsonArray()) {
                Danmaku item = gson.fromJson(element, Danmaku.class);
                // Example: [{"name":"A","url":"x"},{"name":"B"}] gives one item, A, because B's
                // url reads as "" and isEmpty is true.
                if (!item.isEmpty()) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}
