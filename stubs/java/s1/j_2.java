/* Stand-in for Glide's RequestManagerTreeNode under the name the app's shortened code uses: a type the request code names, with no members the app calls. */
package s1;

/**
 * Gives the request managers below a fragment or activity.
 */
public interface j_2 {
}
