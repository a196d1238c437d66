/* Stand-in for Glide's RequestOptions under its shortened name. */
package v7;

/**
 * Request options on their own, to be applied to requests.
 */
public class g_2 extends a_2 {
}
