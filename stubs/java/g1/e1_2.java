/* Stand-in for Media3's MimeTypes under its shortened name: it is media.MimeTypes. */
package g1;

/**
 * media.MimeTypes under the name the shortened code imports.
 */
public final class e1_2 extends media.MimeTypes {

    private e1_2() {
    }
}
