/* Stand-in for Media3's Cue.Builder under the name the code uses: only the members the callers use. */
package captions;

/** Gathers the text and size of a cue before it is built. */
public class CaptionBuilder {
    public CharSequence text;
    public float textSize = -Float.MAX_VALUE;
    public int textSizeType = Integer.MIN_VALUE;

    public CaptionBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }
}
