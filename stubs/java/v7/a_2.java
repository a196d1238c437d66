/* Stand-in for Glide's BaseRequestOptions under its shortened name: the options the app's code sets, kept for the stand-in's loads. */
package v7;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a request loads and how: placeholder and error images, size, signature, decode class,
 * options, and how the image is fitted to its target. Each setter returns these options. The
 * shortened names stand in Glide's order of option names: a apply, c centerCrop, d centerInside,
 * f decode, g diskCacheStrategy, h downsample, i error, j fitCenter, k circleCrop, l dontTransform,
 * o lock, p-r and v the optional fits, t override, u placeholder, y set, z signature, A dontAnimate,
 * B/D transform, F disallowHardwareConfig.
 */
public abstract class a_2 implements Cloneable {
    /** No fitting: the image is shown as decoded. */
    public static final int FIT_NONE = 0;
    public static final int FIT_CENTER_CROP = 1;
    public static final int FIT_CENTER_INSIDE = 2;
    public static final int FIT_CENTER = 3;
    public static final int FIT_CIRCLE_CROP = 4;

    /** The resource shown while loading, or 0. */
    public int placeholderId;
    /** The resource shown when the load fails, or 0. */
    public int errorId;
    /** The size to load at; -1 for the target's size. */
    public int overrideWidth = -1;
    public int overrideHeight = -1;
    /** Loads with equal signatures share cached results. */
    public y7.b_2 signature;
    public f7.l_2 diskCacheStrategy;
    /** The class the resource is decoded as. */
    public Class<?> resourceClass = Object.class;
    public Map<d7.g_2, Object> options = new LinkedHashMap<>();
    public List<m7.e_2> transformations = new ArrayList<>();
    /** How the image is fitted to the target: one of the FIT_ constants. */
    public int fit = FIT_NONE;
    /** Whether the image is shown without fitting or transformations. */
    public boolean dontTransform;
    public boolean dontAnimate;
    public boolean disallowHardwareConfig;
    /** Whether the options are locked. */
    public boolean u;

    /** Takes every option that {@code other} sets. */
    public a_2 a(a_2 other) {
        // A value of 0 or -1 counts as unset here, so an explicit 0 in other never overrides.
        // Glide tracks which fields were set with bit flags instead.
        if (other.placeholderId != 0) {
            placeholderId = other.placeholderId;
        }
        if (other.errorId != 0) {
            errorId = other.errorId;
        }
        if (other.overrideWidth != -1) {
            overrideWidth = other.overrideWidth;
            overrideHeight = other.overrideHeight;
        }
        if (other.signature != null) {
            signature = other.signature;
        }
        if (other.diskCacheStrategy != null) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        if (other.resourceClass != Object.class) {
            resourceClass = other.resourceClass;
        }
        options.putAll(other.options);
        // Glide keys transformations by resource class, so a later one replaces an earlier one for
        // the same class; this list only appends.
        transformations.addAll(other.transformations);
        if (other.fit != FIT_NONE) {
            fit = other.fit;
        }
        dontTransform |= other.dontTransform;
        dontAnimate |= other.dontAnimate;
        disallowHardwareConfig |= other.disallowHardwareConfig;
        return this;
    }

    public a_2 c() {
        fit = FIT_CENTER_CROP;
        return this;
    }

    public a_2 d() {
        fit = FIT_CENTER_INSIDE;
        return this;
    }

    public a_2 e_4() {
        return (a_2) clone();
    }

    public a_2 f(Class cls) {
        resourceClass = cls;
        return this;
    }

    public a_2 g(f7.l_2 strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public a_2 h(m7.n_2 strategy) {
        return y(m7.n_2.g, strategy);
    }

    public a_2 i(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public a_2 j() {
        fit = FIT_CENTER;
        return this;
    }

    public a_2 k() {
        fit = FIT_CIRCLE_CROP;
        return this;
    }

    public a_2 l() {
        dontTransform = true;
        fit = FIT_NONE;
        transformations.clear();
        return this;
    }

    public a_2 o() {
        // No setter here checks this flag. In Glide, changing locked options throws
        // IllegalStateException.
        u = true;
        return this;
    }

    public a_2 p() {
        return c();
    }

    public a_2 q() {
        return d();
    }

    public a_2 r() {
        return j();
    }

    public a_2 t(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public a_2 u(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public a_2 v() {
        return k();
    }

    public a_2 y(d7.g_2 option, Object value) {
        options.put(option, value);
        return this;
    }

    public a_2 z(y7.b_2 key) {
        signature = key;
        return this;
    }

    public a_2 A() {
        dontAnimate = true;
        return this;
    }

    public a_2 B(m7.e_2 transformation, boolean isRequired) {
        // isRequired is ignored here, while Glide records it as a flag on the options.
        transformations.add(transformation);
        dontTransform = false;
        return this;
    }

    public a_2 D(m7.e_2 transformation) {
        return B(transformation, true);
    }

    public a_2 F() {
        disallowHardwareConfig = true;
        return this;
    }

    /** A copy that is not locked and shares no options with these. */
    @Override
    public Object clone() {
        try {
            a_2 copy = (a_2) super.clone();
            copy.options = new LinkedHashMap<>(options);
            copy.transformations = new ArrayList<>(transformations);
            copy.u = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
