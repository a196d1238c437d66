/* Stand-in for AndroidX emoji2's package-signature helper: only the members the app calls. */
package signing;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** Reads a package's signing certificates, to check a font provider's signature. */
public class SignatureHelper {

    /** The helper's variant, as its caller numbers it. */
    public final int kind;

    public SignatureHelper(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("deprecation")
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
