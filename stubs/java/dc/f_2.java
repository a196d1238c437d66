/* Stand-in for a shortened library handle (dc.f_2) that the app releases on API 28+ (audio.dynamics.DynamicsEffect is one): only the member the app calls. */
package dc;

/** A resource the holder releases once. */
public interface f_2 {

    /** release. */
    void d();
}
