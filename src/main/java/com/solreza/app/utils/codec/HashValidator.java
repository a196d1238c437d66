/*
 * Reports as JSON whether a string is non-null and exactly 64 characters long; the string itself,
 * or an empty string for null, goes under "value".
 */
package com.solreza.app.utils.codec;

import org.json.JSONException;
import org.json.JSONObject;

public final class HashValidator {

    private HashValidator() {
    }

    public static JSONObject getValidationResult(String hash) throws JSONException {
        return new JSONObject()
                .put("pass", hash != null && hash.length() == 64)
                .put("value", hash == null ? "" : hash);
    }

}
