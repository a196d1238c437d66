/* Stand-in for Room's driver connection under the shortened name that Room's open delegate (i5.n0_2) uses; it is sqlite.SqlDatabase. */
package r5;

import sqlite.SqlDatabase;

/**
 * The connection Room hands to its open-delegate hooks: the same connection DAOs use.
 */
public interface a_2 extends SqlDatabase {
}
