/*
 * Tests whether a property spec applies, as MediaSessionItemHandler does.
 */
package app.mpv2;

import app.property.PropertySpec;

@SuppressWarnings("checkstyle:InnerTypeLast")
public interface PropertyMatcher {

    boolean matches(PropertySpec spec);
}
