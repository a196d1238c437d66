/* Stand-in for Media3's RenderersFactory: only the members the app calls. */
package upstream;

/** Makes the renderers a player plays through. */
public interface LoadFactory {
}
