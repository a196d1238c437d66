/* Stand-in for the NewPipe extractor's YoutubeParsingHelper text helper: only the members the app calls. */
package text;

import com.grack.nanojson.JsonObject;

/**
 * Reads the display text of a YouTube text object: its "simpleText", or else its "runs" joined.
 * With html, runs that carry a link become anchors and line breaks become br tags.
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    /** The text, or null when the object is missing or has neither form. */
    public static String getTextFromObject(JsonObject textObject, boolean html) {
        if (textObject == null || textObject.isEmpty()) {
            return null;
        }
        String simple = textObject.getString("simpleText", null);
        if (simple != null) {
            return simple;
        }
        if (!textObject.has("runs")) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (Object item : textObject.getArray("runs")) {
            JsonObject run = (JsonObject) item;
            String part = run.getString("text", "");
            if (html) {
                part = part.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
                // Only urlEndpoint links become anchors here; NewPipe also resolves watch and
                // browse endpoints and escapes the url.
                String url = run.getObject("navigationEndpoint").getObject("urlEndpoint").getString("url", null);
                if (url != null) {
                    part = "<a href=\"" + url + "\">" + part + "</a>";
                }
            }
            text.append(part);
        }
        return text.toString();
    }
}
