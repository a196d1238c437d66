/* Stand-in for Glide's Resource: only the members the app calls. */
package cache;

/** A loaded resource that can be handed out and recycled. */
public interface ResourceData {
}
