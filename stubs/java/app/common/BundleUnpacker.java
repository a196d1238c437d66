/* Stand-in for Media3's BundleListRetriever under a readable name: a binder that carries a list of bundles within this process. */
package app.common;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.List;

/** Carries a list of bundles as a binder, so a long list passes where one bundle would not fit. */
public final class BundleUnpacker extends Binder {
    private final List<Bundle> list;

    public BundleUnpacker(List<Bundle> list) {
        this.list = list;
    }

    /** The bundles the binder carries. */
    public static List<Bundle> unpack(IBinder binder) {
        // This only casts, so it works just for a binder of this process;
        // BundleListRetriever.getList also reads a remote binder's bundles.
        return ((BundleUnpacker) binder).list;
    }
}
