/*
 * Value record for one codeword found in a row; only rowNumber can change, so codewords can be
 * made before rows are known and assigned later.
 */
package barcode;

/** One PDF417 codeword found in a row: where it starts and ends, its bucket, its value and row. */
public final class Codeword {
    public final int startX;
    public final int endX;
    public final int bucket;
    public final int value;
    /** The row it belongs to, or -1 while unknown. */
    public int rowNumber = -1;

    public Codeword(int startX, int endX, int bucket, int value) {
        this.startX = startX;
        this.endX = endX;
        this.bucket = bucket;
        this.value = value;
    }
}
