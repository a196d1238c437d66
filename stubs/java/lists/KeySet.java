/* Stand-in for Media3's MediaConstants key holder under the name the session code uses. */
package lists;

/** The holder of the media-browser extras keys; callers read its instance to make sure it is loaded. */
public final class KeySet {
    public KeySet() {
    }
}
