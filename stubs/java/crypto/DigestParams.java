/* Stand-in for BouncyCastle's CryptoServicePurpose: the purpose a digest is made for. */
package crypto;

/** What a digest instance is used for. */
public enum DigestParams {
    ANY
}
