/* Stand-in for Media3's DashManifest: the app only holds it, so it has no members yet. */
package manifest;

/** A parsed DASH manifest. */
public class Manifest {
}
