/* Stand-in for Media3's Cue under the name the code uses: only the members the callers use. */
package captions;

/** A cue of a subtitle track: its text and where it is placed. Unset values are -Float.MAX_VALUE or Integer.MIN_VALUE. */
public class Caption {
    public CharSequence content;
    public int verticalType = Integer.MIN_VALUE;
    public float width = -Float.MAX_VALUE;
    public float height = -Float.MAX_VALUE;
    public float position = -Float.MAX_VALUE;
    public float line = -Float.MAX_VALUE;
    public int lineType = Integer.MIN_VALUE;
}
