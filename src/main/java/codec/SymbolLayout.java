/*
 * Wraps one number: the data codeword capacity of a DataMatrix symbol size from zxing's table.
 */
package codec;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

/**
 * A DataMatrix symbol size, as zxing's symbol table gives it.
 */
public final class SymbolLayout {

    /** How many data codewords the symbol holds. */
    public final int capacity;

    public SymbolLayout(int capacity) {
        this.capacity = capacity;
    }

    /** The smallest symbol that holds codewordCount data codewords; too many throw IllegalArgumentException. */
    public static SymbolLayout lookup(int codewordCount) {
        // Only the chosen size's capacity is kept, and it can exceed codewordCount; the difference
        // is room the symbol leaves unused.
        return new SymbolLayout(SymbolInfo.lookup(codewordCount).getDataCapacity());
    }
}
