/* Stand-in for BouncyCastle's Digest interface, under the name the app's digests implement. */
package crypto;

/** A message digest fed byte by byte or in ranges, finished into an output array. */
public interface HashFunction {
    int getDigestLength();

    void update(byte in);

    void update(byte[] in, int inOff, int len);

    int doFinal(byte[] out, int outOff);

    void reset();
}
