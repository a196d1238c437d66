/* Stand-in for AndroidX Biometric's CryptoObjectUtils.Api28Impl under the name the code uses: hands on to the framework's BiometricPrompt.CryptoObject. */
package biometric;

import android.hardware.biometrics.BiometricPrompt;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/** Wraps a cipher, signature or MAC for the framework's biometric prompt. */
public final class CryptoObjectFactory {
    private CryptoObjectFactory() {
    }

    public static BiometricPrompt.CryptoObject fromCipher(Cipher cipher) {
        return new BiometricPrompt.CryptoObject(cipher);
    }

    public static BiometricPrompt.CryptoObject fromSignature(Signature signature) {
        return new BiometricPrompt.CryptoObject(signature);
    }

    public static BiometricPrompt.CryptoObject fromMac(Mac mac) {
        return new BiometricPrompt.CryptoObject(mac);
    }
}
