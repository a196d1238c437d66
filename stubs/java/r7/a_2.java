/* Stand-in for Glide's ResourceTranscoder under its shortened name: only the members the app calls. */
package r7;

/** Turns a decoded resource into the resource of another type that a target shows. */
public interface a_2 {
    /** transcode: the resource made from {@code resource}, or null for none. */
    f7.y_2 d(f7.y_2 resource, d7.h_2 options);
}
