/*
 * Pairs a host string with a raw JSON header value, both read by Gson, and turns a JSON array into
 * a list of these pairs.
 */
package app.net.routing;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class HostHeader {
    @SerializedName("host")
    private String host;
    @SerializedName("header")
    private JsonElement header;


    /**
     * If Gson throws or returns null, this gives an immutable empty list instead of an exception,
     * so callers cannot add to the result in that case.
     */
    public static List parseEntries(JsonArray array) {
        try {
            Type type =
                    TypeToken.getParameterized(List.class, HostHeader.class).getType();

            List entries = new Gson().fromJson(array, type);
            if (entries == null) {
                return Collections.emptyList();
            }

            return entries;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }


    public final JsonElement getHeader() {
        return this.header;
    }


    /**
     * A null host and an empty host both become "".
     */
    public final String getHost() {
        String result;
        if (TextUtils.isEmpty(this.host)) {
            result = "";
        } else {
            result = this.host;
        }

        return result;
    }
}
