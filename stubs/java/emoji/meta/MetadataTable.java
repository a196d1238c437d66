/* Stand-in for AndroidX emoji2's MetadataList (the FlatBuffers root of an emoji font's metadata), under the name the code uses: only the members the callers use. */
package emoji.meta;

import compat.FlatTable;

/**
 * The root table of the emoji metadata in an emoji font's "meta" table.
 */
public final class MetadataTable extends FlatTable {
}
