/* Stand-in for Media3's TrackOutput.CryptoData: the encryption of a sample. */
package extractor;

/**
 * How a sample is encrypted: mode, key id and the encrypt/skip block pattern.
 */
public final class CryptoData {

    public final int cryptoMode;
    public final byte[] encryptionKey;
    public final int encryptedBlocks;
    public final int clearBlocks;

    /**
     * Unlike Media3's CryptoData, this stub has no value-based equals or hashCode.
     */
    public CryptoData(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
        this.cryptoMode = cryptoMode;
        this.encryptionKey = encryptionKey;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
    }
}
