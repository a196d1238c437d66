/* Stand-in for a Media3 common event object (shortened g1 package): it is only passed on. */
package g1;

/** A track update that subscribers are told of; the app only hands it on. */
public final class h3_2 {
}
