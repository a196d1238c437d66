/* Stand-in for AndroidX Biometric's CryptoObjectUtils.Api30Impl under the name the code uses: hands on to the framework's BiometricPrompt.CryptoObject. */
package biometric;

import android.hardware.biometrics.BiometricPrompt;
import android.security.identity.IdentityCredential;

/** Wraps an identity credential for the framework's biometric prompt (API 30 and later). */
public final class CredentialCryptoFactory {
    private CredentialCryptoFactory() {
    }

    @SuppressWarnings("deprecation")
    public static BiometricPrompt.CryptoObject fromCredential(IdentityCredential credential) {
        return new BiometricPrompt.CryptoObject(credential);
    }
}
