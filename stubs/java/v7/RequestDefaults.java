/* Stand-in for Glide's RequestOptions under the second name the app's shortened code uses (the default options of the Glide context); it is v7.g_2. */
package v7;

/**
 * The options every request starts from.
 */
public class RequestDefaults extends g_2 {
}
