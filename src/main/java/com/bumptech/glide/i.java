package com.bumptech.glide;

import com.google.common.base.Strings;

/**
 * String helpers of the app's own that the shortening placed beside Glide.
 */
public final class i {
    private i() {
    }

    /**
     * Puts each argument in place of the next %s of the template; arguments left over are added
     * in square brackets, and an argument whose toString throws is shown by its class instead.
     * Guava's Strings.lenientFormat does the work.
     */
    public static String r(String template, Object... args) {
        return Strings.lenientFormat(template, args);
    }
}
