/* Stand-in for the renderer-item data of the player library: only the members the app calls. */
package media;

import java.util.Locale;

/** One track of a stream as a renderer item carries it. */
public class ItemData {

    public long id;
    public Object format;
    public String trackId;
    public String trackName;
    public Object trackType;
    public Locale locale;
}
