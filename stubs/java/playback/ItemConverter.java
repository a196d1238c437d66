/* Stand-in for Media3's MediaItemConverter of the preload controller: only the members the app calls. */
package playback;

/** Turns queue items into media items for preloading. */
public interface ItemConverter {

    media.Item convert(Object queueItem);
}
