/* Stand-in for AndroidX emoji2's API 28 package-signature helper: only the members the app calls. */
package emoji;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import signing.SignatureHelper;

/**
 * Reads a package's signing certificates through the API 28 signing info, which also covers
 * rotated signing keys.
 */
public class SignatureHelperApi28 extends SignatureHelper {

    public SignatureHelperApi28(int kind) {
        super(kind);
    }

    @Override
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo.getApkContentsSigners();
    }
}
